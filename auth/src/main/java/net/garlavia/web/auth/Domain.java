package net.garlavia.web.auth;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.garlavia.config.Element;
import net.garlavia.web.BusinessException;
import net.garlavia.web.DAOException;
import net.garlavia.web.DataAccessObject;
import net.garlavia.web.auth.handlers.AbstractRegistrationHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The authentication and authorisation domain. Its configuration (Domain.xml beside this class)
 * declares the handlers, in the order they are built, which of them authenticates and which
 * registers, and the scope types.
 */
public class Domain extends net.garlavia.web.Domain
{
	private static final Log logger = LogFactory.getLog(Domain.class);

	private static Domain instance;

	/**
	 * Handlers by id
	 */
	private Map handlers = new HashMap();

	private AuthenticationHandler authenticator;

	private AbstractRegistrationHandler registrator;

	private Domain()
	{
		super();
	}

	/**
	 * The instance is set before its handlers are built, so that a handler may ask it for the
	 * handlers declared before itself.
	 */
	public static synchronized Domain getInstance()
	{
		if (instance == null)
		{
			instance = new Domain();
			try
			{
				instance.init(instance.getConfiguration().getElement("handlers"));
			}
			catch (Exception e)
			{
				logger.error("Cannot initialize handlers", e);
			}
		}
		return instance;
	}

	/**
	 * Each child element is a handler with "id" and "class" attributes; its "param" children
	 * ("name", "value") and the id are handed to init.
	 */
	protected void init(Element config) throws Exception
	{
		for (Iterator i = config.getElements().iterator(); i.hasNext();)
		{
			Element element = (Element) i.next();
			String id = element.getAttribute("id");
			Handler handler = (Handler) Class.forName(element.getAttribute("class")).newInstance();
			Map parameters = new HashMap();
			for (Iterator j = element.getElements().iterator(); j.hasNext();)
			{
				Element parameter = (Element) j.next();
				parameters.put(parameter.getAttribute("name"), parameter.getAttribute("value"));
			}
			parameters.put("id", id);
			handler.setId(id);
			handler.init(parameters);
			handlers.put(id, handler);
			if (logger.isDebugEnabled())
			{
				logger.debug("handler id: " + id + " class : " + element.getAttribute("class"));
			}
		}
		authenticator = (AuthenticationHandler) getHandler(config.getAttribute("authentication"));
		registrator = (AbstractRegistrationHandler) getHandler(config.getAttribute("registration"));
	}

	/**
	 * The handler of that id, or null.
	 */
	public Handler getHandler(String id)
	{
		return (Handler) handlers.get(id);
	}

	/**
	 * The handler of that id when it authorizes, else null.
	 */
	public AuthorizationHandler getAuthorizationHandler(String id)
	{
		Handler handler = getHandler(id);
		return (handler instanceof AuthorizationHandler) ? (AuthorizationHandler) handler : null;
	}

	public AbstractRegistrationHandler getRegistrator()
	{
		return registrator;
	}

	/**
	 * Finds the user by username, has the authentication handler check the credentials, then logs
	 * the user in.
	 */
	public User login(Credentials credentials) throws BusinessException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("login(username = " + credentials.getUsername() + ") - start");
		}

		User user;
		try
		{
			user = UserFactory.getInstance().findByUsername(credentials.getUsername());
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
		if (user == null)
		{
			throw new AuthenticationException("Invalid credentials");
		}
		try
		{
			authenticator.onLogin(user, credentials);
		}
		catch (BusinessException be)
		{
			throw be;
		}
		catch (Exception e)
		{
			throw new BusinessException(e.getMessage(), e);
		}
		user.login();
		return user;
	}

	public void logout(User user) throws BusinessException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("logout() - start");
		}

		try
		{
			authenticator.onLogout(user);
		}
		catch (BusinessException be)
		{
			throw be;
		}
		catch (Exception e)
		{
			throw new BusinessException(e.getMessage(), e);
		}
		user.logout();
	}

	/**
	 * Runs one step of the registrator and returns the next state.
	 */
	public String register(Map properties, String state) throws BusinessException
	{
		try
		{
			return registrator.onRegister(properties, state);
		}
		catch (BusinessException be)
		{
			throw be;
		}
		catch (Exception e)
		{
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public User findUser(String key) throws BusinessException
	{
		try
		{
			return (User) UserFactory.getInstance().findByKey(key);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public Collection listUsers(DataAccessObject.SearchInfo searchInfo) throws BusinessException
	{
		try
		{
			return UserFactory.getInstance().list(searchInfo);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public void updateUser(User user) throws BusinessException
	{
		try
		{
			UserFactory.getInstance().update(user);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public void removeUser(String key) throws BusinessException
	{
		try
		{
			UserFactory.getInstance().remove(findUser(key));
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public Role findRole(String key) throws BusinessException
	{
		try
		{
			return (Role) RoleFactory.getInstance().findByKey(key);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public Collection listRoles(DataAccessObject.SearchInfo searchInfo) throws BusinessException
	{
		try
		{
			return RoleFactory.getInstance().list(searchInfo);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public Subject findSubject(String key) throws BusinessException
	{
		try
		{
			return (Subject) SubjectFactory.getInstance().findByKey(key);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public Collection listSubjects(DataAccessObject.SearchInfo searchInfo) throws BusinessException
	{
		try
		{
			return SubjectFactory.getInstance().list(searchInfo);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	/**
	 * The permission of that key; a new one when there is none (as for "0").
	 */
	public Permission findPermission(String key) throws BusinessException
	{
		try
		{
			Permission permission = (Permission) PermissionFactory.getInstance().findByKey(key);
			return (permission == null) ? new Permission() : permission;
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public Collection listPermissions(DataAccessObject.SearchInfo searchInfo) throws BusinessException
	{
		try
		{
			return PermissionFactory.getInstance().list(searchInfo);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	/**
	 * The user's policy: its own permissions and those of its groups.
	 */
	public Collection listPermissions(User user)
	{
		Set permissions = new HashSet(user.getPermissions());
		for (Iterator groups = user.getGroups().iterator(); groups.hasNext();)
		{
			permissions.addAll(((Group) groups.next()).getPermissions());
		}
		return permissions;
	}

	public void updatePermission(Permission permission) throws BusinessException
	{
		try
		{
			PermissionFactory.getInstance().update(permission);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	/**
	 * Removes the permission of that key, if there is one.
	 */
	public void removePermission(String key) throws BusinessException
	{
		try
		{
			Object permission = PermissionFactory.getInstance().findByKey(key);
			if (permission != null)
			{
				PermissionFactory.getInstance().remove(permission);
			}
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	public Collection listScopes(DataAccessObject.SearchInfo searchInfo) throws BusinessException
	{
		try
		{
			return ScopeFactory.getInstance().list(searchInfo);
		}
		catch (DAOException de)
		{
			throw new BusinessException(de.getMessage(), de);
		}
	}

	/**
	 * The configured scope type of that class or of its nearest configured supertype, or null.
	 */
	public Scope.Type findScopeType(Class type)
	{
		return ScopeTypeFactory.getInstance().findByType(type);
	}
}
