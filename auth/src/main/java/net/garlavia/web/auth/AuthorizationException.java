package net.garlavia.web.auth;

/**
 * An access refused. Unchecked, since authorization handlers are asked from code that declares
 * no exception.
 */
public class AuthorizationException extends RuntimeException
{

	private static final long serialVersionUID = -1186306005913302432L;

	public AuthorizationException()
	{
		super();
	}
}
