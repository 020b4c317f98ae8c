package net.garlavia.web.auth;

import java.io.Serializable;

import net.garlavia.web.BusinessObjectFactory;

/**
 * Singleton factory whose mapped class is Role. Roles are keyed by text, such as "guest".
 */
public class RoleFactory extends BusinessObjectFactory
{
	private static RoleFactory instance;

	private RoleFactory()
	{
		super();
	}

	public static synchronized RoleFactory getInstance()
	{
		if (instance == null)
		{
			instance = new RoleFactory();
		}
		return instance;
	}

	public Class getMappedClass()
	{
		return Role.class;
	}

	/**
	 * Role keys are text: they are used as given.
	 */
	protected Serializable convertKey(String key)
	{
		return key;
	}
}
