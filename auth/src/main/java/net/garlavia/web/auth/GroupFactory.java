/*
 * Keeps one GroupFactory, created on first request and reporting Group as its mapped class;
 * getInstance is synchronized so two concurrent first calls cannot build two instances.
 */
package net.garlavia.web.auth;

import net.garlavia.web.BusinessObjectFactory;

/**
 * Singleton factory whose mapped class is Group.
 */
public class GroupFactory extends BusinessObjectFactory
{
	private static GroupFactory instance;

	private GroupFactory()
	{
		super();
	}

	public static synchronized GroupFactory getInstance()
	{
		if (instance == null)
		{
			instance = new GroupFactory();
		}
		return instance;
	}

	public Class getMappedClass()
	{
		return Group.class;
	}
}
