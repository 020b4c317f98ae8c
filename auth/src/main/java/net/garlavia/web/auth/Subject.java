package net.garlavia.web.auth;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.garlavia.web.BusinessObject;

/**
 * Who permissions are granted to: a user or a group. Each has a display name, its own
 * permissions and free text properties. Not abstract: ScopeMethodAuthorizationHandler creates an
 * instance of a scope's type, and Subject is the type of the subject scopes.
 */
public class Subject extends BusinessObject
{

	private static final long serialVersionUID = -4409134521722117311L;

	protected String display;

	/**
	 * Permissions granted directly to this subject
	 */
	protected Set permissions = new HashSet();

	private Map properties = new HashMap();

	public String getDisplay()
	{
		return display;
	}

	public void setDisplay(String display)
	{
		this.display = display;
	}

	public Set getPermissions()
	{
		return permissions;
	}

	protected void setPermissions(Set permissions)
	{
		this.permissions = permissions;
	}

	public void add(Permission permission)
	{
		permissions.add(permission);
	}

	public Map getProperties()
	{
		return properties;
	}

	public void setProperties(Map properties)
	{
		this.properties = properties;
	}

	public void setProperty(String name, String value)
	{
		properties.put(name, value);
	}
}
