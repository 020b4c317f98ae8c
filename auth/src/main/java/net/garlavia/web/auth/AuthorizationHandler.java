package net.garlavia.web.auth;

import java.util.Map;

/**
 * Decides at run time whether a user may act within a scope.
 */
public interface AuthorizationHandler extends Handler
{
	public boolean onRequest(User user, Scope scope, Map parameters) throws AuthorizationException;
}
