package net.garlavia.web.auth;

import net.garlavia.web.BusinessException;
import net.garlavia.web.BusinessObject;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Grants a role to a subject, within a scope.
 */
public class Permission extends BusinessObject
{

	private static final long serialVersionUID = -3519387931850577409L;

	private String roleId;

	private Subject subject;

	private Scope scope;

	public String getRoleId()
	{
		return roleId;
	}

	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}

	/**
	 * The role of the role id, read through the Domain.
	 */
	public Role getRole() throws BusinessException
	{
		return Domain.getInstance().findRole(roleId);
	}

	public Subject getSubject()
	{
		return subject;
	}

	public void setSubject(Subject subject)
	{
		this.subject = subject;
	}

	public Scope getScope()
	{
		return scope;
	}

	public void setScope(Scope scope)
	{
		this.scope = scope;
	}

	/**
	 * Permissions are equal when they grant the same role to the same subject in the same scope.
	 */
	public boolean equals(Object object)
	{
		if (object instanceof Permission)
		{
			Permission permission = (Permission) object;
			return new EqualsBuilder().append(roleId, permission.roleId).append(subject, permission.subject).append(scope, permission.scope).isEquals();
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		return new HashCodeBuilder(1649540329, -1532606161).append(roleId).append(subject).append(scope).toHashCode();
	}
}
