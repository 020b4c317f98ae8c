package net.garlavia.web.auth;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A group of users: its permissions are granted to each of its members.
 */
public class Group extends Subject
{

	private static final long serialVersionUID = 2920463734592712163L;

	/**
	 * Groups are equal by display name.
	 */
	public boolean equals(Object object)
	{
		if (object instanceof Group)
		{
			return new EqualsBuilder().append(display, ((Group) object).display).isEquals();
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		return new HashCodeBuilder(-1404566011, 1541117543).append(display).toHashCode();
	}
}
