/*
 * Keeps one PermissionFactory, mapped to Permission, which Domain uses to find, list, update and
 * remove permissions; getInstance is synchronized so only one instance is ever built.
 */
package net.garlavia.web.auth;

import net.garlavia.web.BusinessObjectFactory;

/**
 * Singleton factory whose mapped class is Permission.
 */
public class PermissionFactory extends BusinessObjectFactory
{
	private static PermissionFactory instance;

	private PermissionFactory()
	{
		super();
	}

	public static synchronized PermissionFactory getInstance()
	{
		if (instance == null)
		{
			instance = new PermissionFactory();
		}
		return instance;
	}

	public Class getMappedClass()
	{
		return Permission.class;
	}
}
