package net.garlavia.web.auth;

import java.util.Collection;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.garlavia.web.auth.handlers.PasswordDigestAuthenticationHandler;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.DynaActionForm;

/**
 * Archive actions for users, with login and logout. The logged user is kept in the session
 * attribute that SessionListener, ValidTag and WriteTag read.
 */
public class UserAction extends SubjectAction
{
	/**
	 * Session attribute holding the current user
	 */
	public static final String USER = "net.garlavia.web.auth";

	/**
	 * The user of the request's session, or null when there is none.
	 */
	public static User getUser(ServletRequest request)
	{
		HttpSession session = ((HttpServletRequest) request).getSession(false);
		return (session == null) ? null : (User) session.getAttribute(USER);
	}

	public String search(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception
	{
		Collection users = domain.listUsers(getSearchInfo(request));
		request.setAttribute("users", users);
		return "success";
	}

	/**
	 * Fills the form with the user of the id form field, or with a new user when it is empty or
	 * "0". The stored password digest is not shown.
	 */
	public String select(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception
	{
		DynaActionForm dform = (DynaActionForm) form;
		String id = dform.getString("id");
		User user = (id == null || "".equals(id) || "0".equals(id)) ? new User() : domain.findUser(id);
		request.setAttribute("user", user);
		if (!super.hasErrors(request))
		{
			super.reset(form, request, mapping);
			super.populate(form, user, request.getLocale());
			dform.set("password", "");
		}
		return "success";
	}

	/**
	 * Stores the form into the user of its id (a new one for "0"). A password given is stored as
	 * the digest the authentication handlers compare with; an empty one keeps the stored digest.
	 */
	public String update(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception
	{
		DynaActionForm dform = (DynaActionForm) form;
		String id = dform.getString("id");
		String password = dform.getString("password");
		User user = (id == null || "".equals(id) || "0".equals(id)) ? new User() : domain.findUser(id);
		byte[] secret = user.getSecret();
		super.valorize(form, user, request.getLocale());
		user.setSecret(PasswordDigestAuthenticationHandler.secret(password, secret));
		domain.updateUser(user);
		return "success";
	}

	public String remove(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception
	{
		domain.removeUser(request.getParameter("id"));
		return "success";
	}

	/**
	 * An empty selection removes nothing and leads to "cancel".
	 */
	public String removeAll(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception
	{
		String[] ids = getListSelection(request);
		if (ids.length == 0)
		{
			return "cancel";
		}
		for (int i = 0; i < ids.length; i++)
		{
			domain.removeUser(ids[i]);
		}
		return "success";
	}

	/**
	 * Logs in with the username and password of the form and keeps the user in the session. A
	 * refusal is recorded as an error under its message, and leads back to the input page.
	 */
	public String login(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception
	{
		DynaActionForm dform = (DynaActionForm) form;
		Credentials credentials = new Credentials();
		credentials.setUsername(dform.getString("username"));
		credentials.setSecret(dform.getString("password"));
		try
		{
			request.getSession().setAttribute(USER, domain.login(credentials));
			return "success";
		}
		catch (AuthenticationException ae)
		{
			addError(new ActionMessage(ae.getMessage()), request);
			return null;
		}
	}

	/**
	 * Logs the session's user out when one is logged in; the session goes back to the guest.
	 */
	public String logout(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception
	{
		User user = getUser(request);
		if (!User.isGuest(user))
		{
			domain.logout(user);
		}
		request.getSession().setAttribute(USER, User.GUEST);
		return "success";
	}
}
