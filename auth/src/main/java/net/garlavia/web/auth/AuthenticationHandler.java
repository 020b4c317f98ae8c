package net.garlavia.web.auth;

/**
 * Checks the credentials of a user at login, and is told of its logout. Refuses by throwing.
 */
public interface AuthenticationHandler extends Handler
{
	public void onLogin(User user, Credentials credentials) throws Exception;

	public void onLogout(User user) throws Exception;
}
