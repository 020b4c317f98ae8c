/*
 * Keeps one UserFactory mapped to User and adds a lookup by username, which Domain.login uses to
 * find the user before its credentials are checked.
 */
package net.garlavia.web.auth;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DAOException;

import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Singleton factory whose mapped class is User.
 */
public class UserFactory extends BusinessObjectFactory
{
	private static UserFactory instance;

	private UserFactory()
	{
		super();
	}

	public static synchronized UserFactory getInstance()
	{
		if (instance == null)
		{
			instance = new UserFactory();
		}
		return instance;
	}

	public Class getMappedClass()
	{
		return User.class;
	}

	/**
	 * The user of that username, or null when there is none.
	 */
	public User findByUsername(String username) throws DAOException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("findByUsername(username = " + username + ") - start");
		}

		try
		{
			// The username is bound as a named parameter instead of being joined into the query
			// text.
			Query query = current().createQuery("from User u where u.username=:username");
			query.setString("username", username);
			// Gives null when no row matches, which login turns into "Invalid credentials"; a
			// Hibernate failure, including more than one match, is logged and rethrown as
			// DAOException.
			return (User) query.uniqueResult();
		}
		catch (HibernateException he)
		{
			logger.error("findByUsername(username = " + username + ") - error", he);
			throw new DAOException(he);
		}
	}
}
