package net.garlavia.web.auth;

import net.garlavia.web.BusinessException;

/**
 * A login or logout refused; the message is a resource key or a description.
 */
public class AuthenticationException extends BusinessException
{

	private static final long serialVersionUID = 7563447342347254291L;

	public AuthenticationException()
	{
		super();
	}

	public AuthenticationException(String message)
	{
		super(message);
	}
}
