/*
 * Models a user account: credentials, status, groups, a lazily loaded full permission list and
 * per-thread tracking of the logged-in user. login and logout move the status between ONLINE and
 * ENABLED and bind or unbind the user on the calling thread, and current() falls back to the
 * shared GUEST user when nothing is bound. Role and privilege checks walk either the user's own
 * permissions or the full policy fetched from Domain, matching role ids and, when given, a scope.
 */
package net.garlavia.web.auth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.garlavia.web.BusinessException;
import net.garlavia.web.Enumeration;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class User extends Subject
{

	private static final long serialVersionUID = 1921921080970903250L;

	/**
	 * Holds the user bound to each thread; login and logout write it, and current and get read it.
	 */
	private static final ThreadLocal current = new ThreadLocal();

	/**
	 * User statuses enumeration
	 */
	public static class Status extends Enumeration
	{
		private static final long serialVersionUID = -1647801550717471996L;
		/**
		 * the registration of the user needs to be confirmed
		 */
		public static final Status PENDING = new Status(80, "user.status.pending");
		/**
		 * the user has the right to access the system, and is not logged in
		 */
		public static final Status ENABLED = new Status(69, "user.status.enabled");
		/**
		 * the user can not access the system anymore
		 */
		public static final Status DISABLED = new Status(68, "user.status.disabled");
		/**
		 * the user is logged in the system
		 */
		public static final Status ONLINE = new Status(79, "user.status.online");

		/**
		 * Generated Status
		 */
		public static final Status GENERATED = new Status(71, "user.status.generated");

		/**
		 * Default constructor for custom enumerations (must be used as a
		 * super(..) only).
		 */
		public Status()
		{
			super();
		}

		/**
		 * Constructor.
		 * 
		 * @param theId
		 *            the enumeration id
		 * @param theDisplay
		 *            the enumeration display
		 */
		public Status(int theId, String theDisplay)
		{
			super(theId, theDisplay);
		}

		/**
		 * Maps a stored numeric id back to its shared constant; any id not listed falls back to
		 * PENDING, so an unknown value reads as an unconfirmed user.
		 */
		public Enumeration decode(int id)
		{
			switch (id)
			{
			case 68:
				return DISABLED;
			case 69:
				return ENABLED;
			case 80:
				return PENDING;
			case 79:
				return ONLINE;
			case 71:
				return GENERATED;
			default:
				return PENDING;
			}
		}

	}

	/* guest user */
	public static final User GUEST = new User();
	/**
	 * Builds the shared guest once, when the class loads. If RoleFactory finds the "guest" role,
	 * that role becomes the guest's only permission. If the lookup throws, or returns null so that
	 * getId fails, the guest keeps no permissions and only an info line is logged.
	 */
	static
	{
		// Id -1 sets GUEST apart in equals and isGuest, which compare ids and usernames.
		GUEST.id = -1L;
		GUEST.display = "Guest";
		GUEST.securityToken = "GuestSecurityToken";

		try
		{
			Permission permission = new Permission();
			Role role = (Role) RoleFactory.getInstance().findByKey("guest");
			permission.setRoleId(role.getId());
			permission.setSubject(GUEST);

			GUEST.permissions.add(permission);
		}
		catch (Exception e)
		{
			GUEST.logger.info("No permission granted to GUEST user");
		}
	}

	/**
	 * User credentials
	 */
	private Credentials credentials = new Credentials();

	/**
	 * User status
	 */
	private Status status = Status.PENDING;

	/**
	 * Complete list of permissions
	 */
	private Set policy = new HashSet();

	/**
	 * User groups
	 */
	private Set groups = new HashSet();

	/**
	 * User custom features
	 */
	private Map features;

	/**
	 * User security token
	 */
	private String securityToken;

	/*
	 * Creation date
	 */
	private Date created = new Date();

	/**
	 * Stays null until the first successful login stamps it.
	 */
	private Date lastAccess;

	public Credentials getCredentials()
	{
		return credentials;
	}

	public String getUsername()
	{
		return credentials == null ? null : credentials.getUsername();
	}

	public void setUsername(String username)
	{
		credentials.setUsername(username);
	}

	/**
	 * Decodes the stored secret bytes with the platform default charset.
	 */
	public String getPassword()
	{
		if (credentials.getSecret() == null)
		{
			return null;
		}
		return new String(credentials.getSecret());
	}

	public void setPassword(String password)
	{
		credentials.setSecret(password);
	}

	public byte[] getSecret()
	{
		return credentials == null ? null : credentials.getSecret();
	}

	public void setSecret(byte[] secret)
	{
		credentials.setSecret(secret);
	}

	public Map getFeatures()
	{
		return features;
	}

	protected void setFeatures(Map features)
	{
		this.features = features;
	}

	/**
	 * Returns the status.
	 * 
	 * @return Status
	 */
	public Status getStatus()
	{
		return status;
	}

	/**
	 * Sets the status.
	 * 
	 * @param status
	 *            The status to set
	 */
	public void setStatus(Status status)
	{
		this.status = status;
	}

	public Status[] getStatuses()
	{
		return STATUS_LIST;
	}

	/**
	 * Offers only these three statuses for selection; ONLINE and GENERATED are left out.
	 */
	public static final Status[] STATUS_LIST = { Status.PENDING, Status.ENABLED, Status.DISABLED };

	public String getSecurityToken()
	{
		return securityToken;
	}

	protected void setSecurityToken(String securityToken)
	{
		this.securityToken = securityToken;
	}

	public Date getCreated()
	{
		return created;
	}

	public Date getLastAccess()
	{
		return lastAccess;
	}

	public Set getGroups()
	{
		return groups;
	}

	protected void setGroups(Set groups)
	{
		this.groups = groups;
	}

	public void clearGroups()
	{
		this.groups.clear();
	}

	public void add(Group group)
	{
		groups.add(group);
	}

	public void remove(Group group)
	{
		groups.remove(group);
	}

	/**
	 * Fills the policy from Domain on first use and keeps it. If Domain returns nothing, the set
	 * stays empty and Domain is queried again on the next call. The returned set is the live
	 * field, not a copy. synchronized stops two threads from loading the same user's policy at
	 * once.
	 */
	public synchronized Collection getPolicy() throws BusinessException
	{
		if (policy.isEmpty())
		{
			policy.addAll(Domain.getInstance().listPermissions(this));
		}

		return policy;
	}

	protected void setPolicy(Set policy)
	{
		this.policy = policy;
	}

	public boolean hasPrivilege(Privilege privilege) throws BusinessException
	{
		return hasPrivilege(privilege, null, null);
	}

	public boolean hasPrivilege(Privilege privilege, Scope scope) throws BusinessException
	{
		return hasPrivilege(privilege, scope, null);
	}

	/**
	 * Walks every privilege of every role in the full policy. Without a scope, the granted
	 * privilege checks the requested one; with a scope, the requested privilege checks the granted
	 * one, and the permission's scope must also match. The first hit returns true; none gives
	 * false.
	 */
	public boolean hasPrivilege(Privilege privilege, Scope scope, Map parameters) throws BusinessException
	{
		for (Iterator permissions = getPolicy().iterator(); permissions.hasNext();)
		{
			Permission permission = (Permission) permissions.next();
			Role role = permission.getRole();

			for (Iterator privileges = role.getPrivileges().iterator(); privileges.hasNext();)
			{
				Privilege current = (Privilege) privileges.next();

				if (scope == null)
				{
					if (current.check(this, privilege, parameters))
					{
						return true;
					}
				}
				else
				{
					if (privilege.check(this, current, parameters) && scope.match(permission.getScope()))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	public boolean isInRole(Role role) throws BusinessException
	{
		return isInRole(role, null, false);
	}

	public boolean isInRole(Role role, Scope scope) throws BusinessException
	{
		return isInRole(role, scope, false);
	}

	/**
	 * strict selects the permissions from getPermissions instead of the full policy. A permission
	 * counts when its role id equals the role's id and, if a scope is given, when both scope type
	 * and key are equal.
	 */
	public boolean isInRole(Role role, Scope scope, boolean strict) throws BusinessException
	{
		for (Iterator permissions = strict ? getPermissions().iterator() : getPolicy().iterator(); permissions.hasNext();)
		{
			Permission permission = (Permission) permissions.next();

			if (permission.getRoleId().equals(role.getId()))
			{
				if (scope == null)
				{
					return true;
				}
				else if (scope.getType().equals(permission.getScope().getType()) && scope.getKey().equals(permission.getScope().getKey()))
				{
					return true;
				}
			}
		}

		return false;
	}

	public boolean isInGroup(Group group)
	{
		return getGroups().contains(group);
	}

	public void login() throws AuthenticationException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("user - login() - start");
		}

		// Only ENABLED, ONLINE and GENERATED users get past this check.
		if (status == Status.DISABLED || status == Status.PENDING)
		{
			throw new AuthenticationException("errors.activeness");
		}
		else
		{
			// Marks the user online, stamps the access time and binds it to this thread so
			// current() returns it.
			status = Status.ONLINE;
			lastAccess = new Date();
			set(this);
		}
	}

	public void logout() throws AuthenticationException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("logout() - start");
		}

		// Uses the same status rule as login; on success the user goes back to ENABLED and the
		// thread binding is cleared, so current() falls back to GUEST.
		if (status == Status.PENDING || status == Status.DISABLED)
		{
			throw new AuthenticationException("errors.activeness");
		}
		else
		{
			status = Status.ENABLED;
			set(null);
		}
	}

	public List getAllowedScopes(String[] roleIds, String scopeTypeId) throws BusinessException
	{
		return getAllowedScopes(Arrays.asList(roleIds), scopeTypeId);
	}

	public List getAllowedScopes(String[] roleIds, String scopeTypeId, boolean strict) throws BusinessException
	{
		return getAllowedScopes(Arrays.asList(roleIds), scopeTypeId, strict);
	}

	public List getAllowedScopes(Collection roleIds, String scopeTypeId) throws BusinessException
	{
		return getAllowedScopes(roleIds, scopeTypeId, false);
	}

	/**
	 * Collects the scope keys of permissions whose scope type id equals scopeTypeId and whose role
	 * id is in roleIds. contains uses equals, so the ids must be of the type that getRoleId
	 * returns. Keys repeat when several permissions share a scope. strict reads only the
	 * permissions field.
	 */
	public List getAllowedScopes(Collection roleIds, String scopeTypeId, boolean strict) throws BusinessException
	{
		List allowed = new ArrayList();

		for (Iterator permissions = strict ? this.permissions.iterator() : getPolicy().iterator(); permissions.hasNext();)
		{
			Permission permission = (Permission) permissions.next();
			if (permission.getScope().getTypeId().equals(scopeTypeId) && roleIds.contains(permission.getRoleId()))
			{
				allowed.add(permission.getScope().getKey());
			}
		}

		return allowed;
	}

	public String toString()
	{
		return new ToStringBuilder(this).appendToString(super.toString()).append("username", credentials.getUsername()).append("status", status).toString();
	}

	/**
	 * Users are equal when both id and username are equal, nulls included; hashCode uses the same
	 * two values to stay consistent.
	 */
	public boolean equals(Object object)
	{
		if (object instanceof User)
		{
			return new EqualsBuilder().append(getId(), ((User) object).getId()).append(getUsername(), ((User) object).getUsername()).isEquals();
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		return new HashCodeBuilder(1209070065, -1124530119).append(getId()).append(getUsername()).toHashCode();
	}

	public static boolean isGuest()
	{
		return isGuest(current());
	}

	public static boolean isGuest(User user)
	{
		// A null user counts as a guest, as does any user equal to GUEST by id and username.
		return user == null || user.equals(GUEST);
	}

	protected static void set(User user)
	{
		current.set(user);
	}

	public static User get()
	{
		return current();
	}

	public static User current()
	{
		// A thread with no bound user, or one cleared by logout, yields GUEST rather than null.
		User result = (User) current.get();
		if (result == null)
		{
			result = GUEST;
		}
		return result;
	}

}
