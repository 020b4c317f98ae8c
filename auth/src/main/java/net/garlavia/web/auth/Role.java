/*
 * Holds a role's text id, its display name and a set of privileges. hasPrivilege answers by asking
 * each held privilege whether it includes the requested one, so the result rests on
 * Privilege.includes rather than on set membership.
 */
package net.garlavia.web.auth;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A named set of privileges, keyed by a text id (such as "guest"), that permissions grant.
 */
public class Role implements Serializable
{

	private static final long serialVersionUID = 6083853532164442069L;

	private String id;

	private String display;

	/**
	 * Starts empty, so add and hasPrivilege work on a role that was never loaded.
	 */
	private Set privileges = new HashSet();

	public Role()
	{
		super();
	}

	public Role(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getDisplay()
	{
		return display;
	}

	public void setDisplay(String display)
	{
		this.display = display;
	}

	public Set getPrivileges()
	{
		return privileges;
	}

	protected void setPrivileges(Set privileges)
	{
		this.privileges = privileges;
	}

	public void add(Privilege privilege)
	{
		privileges.add(privilege);
	}

	/**
	 * True when one of the role's privileges includes the given one.
	 */
	public boolean hasPrivilege(Privilege privilege)
	{
		for (Iterator i = privileges.iterator(); i.hasNext();)
		{
			// Returns on the first privilege that includes the request; a role with no privileges
			// always answers false.
			if (((Privilege) i.next()).includes(privilege))
			{
				return true;
			}
		}
		return false;
	}

	public boolean equals(Object object)
	{
		if (object instanceof Role)
		{
			// Equality and hashCode both use id and display, so a Role built from an id alone, as
			// new Role("admin"), is not equal to a stored role that has a display name.
			return new EqualsBuilder().append(id, ((Role) object).id).append(display, ((Role) object).display).isEquals();
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		return new HashCodeBuilder(-1722404547, 1073010519).append(id).append(display).toHashCode();
	}
}
