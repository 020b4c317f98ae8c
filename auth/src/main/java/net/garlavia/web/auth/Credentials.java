package net.garlavia.web.auth;

import java.io.Serializable;

/**
 * What a user logs in with: a username and a secret (the password's bytes).
 */
public class Credentials implements Serializable
{

	private static final long serialVersionUID = -2096290950001734924L;

	private String username;

	private byte[] secret;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public byte[] getSecret()
	{
		return secret;
	}

	public void setSecret(byte[] secret)
	{
		this.secret = secret;
	}

	/**
	 * The text is encoded with the platform default charset, as User.getPassword decodes it.
	 */
	public void setSecret(String secret)
	{
		this.secret = (secret == null) ? null : secret.getBytes();
	}
}
