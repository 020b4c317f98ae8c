package net.garlavia.web.auth;

import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

import net.garlavia.web.BusinessException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.logic.PresentTag;

/**
 * Supports conditional generation and evaluation of body content, based on the current user
 * being in any of the listed roles or holding all of the listed privileges, if not null.
 * Roles and privileges are specified via comma-delimited lists.
 */
public class ValidTag extends PresentTag
{
	protected Log logger = LogFactory.getLog(getClass());	
	
	private static final long serialVersionUID = -3426773639709918540L;

	public ValidTag()
	{
		super();

		super.name = UserAction.USER;
		super.scope = "session";
	}

	/**
	 * The comma-delimited list of allowed roles.
	 */
	private Role[] roles;
	
	private Privilege[] privileges;
	
	/**
	 * Shadows the inherited scope set in the constructor. It holds the name of a bean used to
	 * build a Scope, not a JSP scope.
	 */
	private String scope;
	
	private boolean inherit = true;

	/**
	 * Checks whether the current user is in any of the specified roles or holds all of the specified privileges.
	 *
	 * @return true if the current user satisfies the tag
	 */
	protected boolean condition() throws JspException
	{
		return condition(true);
	}

	public boolean condition(boolean desired) throws JspException
	{
		// Only valid users can have roles
		User user = UserAction.getUser(pageContext.getRequest());

		// Guests and missing users always fail the condition.
		if (User.isGuest(user))
		{
			// invalid if _any_ roles are requested
			return !desired;
		}

		// If no roles were specified, any role is fine
		if (roles == null && privileges == null)
		{
			return desired;
		}

		// Loop through the specified roles
		try
		{
			Scope scope = null;

			if (this.scope != null)
			{
				Object bean = TagUtils.getInstance().lookup(pageContext, this.scope, null, null);

				// A bean whose class has no registered scope type leaves scope null, so the checks
				// below run unscoped.
				Scope.Type scopeType = Domain.getInstance().findScopeType(bean.getClass());
				if (scopeType != null)
				{

					scope = new Scope();
					scope.setTypeId(scopeType.getId());
					scope.setKey(Scope.getKey(bean));
				}
			}
			// Any one matching role passes, and privileges are then not checked. Privileges pass
			// only if every one is held.
			if (roles != null)
			{
				for (int i = 0; i < roles.length; i++)
				{
					if (user.isInRole(roles[i], scope, inherit))
					{
						return desired;
					}
				}
			}

			if (privileges != null)
			{
				for (int i = 0; i < privileges.length; i++)
				{
					if (!user.hasPrivilege(privileges[i], scope, null))
					{
						return !desired;
					}
				}
				return desired;
			}
		}
		catch (BusinessException be)
		{
			throw new JspException(be);
		}

		// Roles were given but none matched, and no privileges were set.
		return !desired;
	}

	/**
	 * Sets server role(s).
	 *
	 * @param role the comma-delimited list of allowed roles
	 */
	public void setRole(String role)
	{
		// An empty attribute yields a zero-length, non-null array. With no privileges set, the tag
		// then always fails.
		StringTokenizer token = new StringTokenizer(role, ",");
		roles = new Role[token.countTokens()];
		for (int i = 0; i < roles.length; i++)
		{
			roles[i] = new Role(token.nextToken().trim());
		}
	}
	
	public void setFunction(String function)
	{
		setPrivilege(function);
	}

	public void setPrivilege(String privilege)
	{
		StringTokenizer token = new StringTokenizer(privilege, ",");
		privileges = new Privilege[token.countTokens()];
		for (int i = 0; i < privileges.length; i++)
		{
			String p = token.nextToken().trim();
			// Splits at the first '#': "edit#doc" gives ("edit", "doc"), while plain "edit" gives
			// ("edit", "*").
			int index = p.indexOf('#');
			if (index > -1)
			{
				privileges[i] = new Privilege(p.substring(0, index), p.substring(index + 1), Privilege.NONE);
			}
			else
			{
				privileges[i] = new Privilege(p, Privilege.ANY, Privilege.NONE);
			}
		}
	}

	/**
	 * Sets the name of the bean identifying the scope in which roles and privileges are checked.
	 * 
	 * @param scope the name of the scope bean to look up
	 */
	public void setScope(String scope)
	{
		this.scope = scope;
	}

	/**
	 * Sets the inherit mode used when checking roles.
	 * 
	 * @param inherit passed as the strict flag of the role check
	 */
	public void setInherit(boolean inherit)
	{
		this.inherit = inherit;
	}

}
