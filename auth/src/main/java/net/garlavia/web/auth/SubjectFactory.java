/*
 * Looks up Subject records through Hibernate by their display value. A single shared factory,
 * created lazily by getInstance, runs an HQL query on the session from the base class's current()
 * and wraps Hibernate failures in DAOException.
 */
package net.garlavia.web.auth;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DAOException;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class SubjectFactory extends BusinessObjectFactory
{

	/**
	 * Set on the first getInstance call; because that method is synchronized, two threads cannot
	 * each create their own instance.
	 */
	private static SubjectFactory instance;

	/**
	 * Constructor
	 */
	private SubjectFactory()
	{
		super();
	}

	/**
	 * Returns the instance.
	 */
	public static synchronized SubjectFactory getInstance()
	{
		if (instance == null)
		{
			instance = new SubjectFactory();
		}

		return instance;
	}

	public Subject findByDisplay(String display) throws DAOException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("findByDisplay(display = " + display + ") - start");
		}

		try
		{
			Session session = super.current();

			Query query = session.createQuery("from Subject s where s.display=:display");
			// Binding display as a named parameter keeps the caller's text out of the query string
			// itself.
			query.setString("display", display);

			// uniqueResult gives null when no subject has this display. More than one match throws
			// a HibernateException, which is rethrown as a DAOException.
			Subject subject = (Subject) query.uniqueResult();
			if (subject != null)
			{
				if (logger.isTraceEnabled())
				{
					logger.trace("   matching subject found " + subject.getDisplay());
				}
			}

			return subject;
		}
		catch (HibernateException he)
		{
			logger.error("findByDisplay(display = " + display + ") - error", he);
			throw new DAOException(he);
		}
	}

	/* (non-Javadoc)
	 * @see net.garlavia.web.BusinessObjectFactory#getMappedClass()
	 */
	public Class getMappedClass()
	{
		// Reports Subject as the entity class this factory maps.
		return Subject.class;
	}

}
