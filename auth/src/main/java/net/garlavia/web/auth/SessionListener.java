/*
 * Keeps a user in every HTTP session: a new session starts with the guest user under
 * UserAction.USER, and when the session ends, the user stored there at that moment is passed to
 * the domain logout.
 */
package net.garlavia.web.auth;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import net.garlavia.web.BusinessException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens for session creation/destruction
 * 	and triggers the domain logout
 */
public class SessionListener implements HttpSessionListener {
	private static final Log logger = LogFactory.getLog(SessionListener.class);

	public void sessionCreated(HttpSessionEvent event) {
		event.getSession().setAttribute(UserAction.USER, User.GUEST);
	}

	public void sessionDestroyed(HttpSessionEvent event) {
		if (logger.isDebugEnabled()) logger.debug("sessionDestroyed(HttpSessionEvent) - start");

		try {
			Domain.getInstance().logout((User) event.getSession().getAttribute(UserAction.USER));
		} catch (BusinessException be) {
			// Logout failures are only logged, so session teardown is not interrupted.
			logger.error("sessionDestroyed(HttpSessionEvent) - fail", be);
		}
	}
}
