package net.garlavia.web;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.garlavia.web.config.ConfigurationStrategy;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.locale.LocaleConvertUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.NonUniqueObjectException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Order;
import org.hibernate.metadata.ClassMetadata;

/**
 * Hibernate data access for one mapped class. Every factory of a thread shares one session,
 * opened on first use and closed by {@link #close()}.
 */
public abstract class BusinessObjectFactory implements DataAccessObject {
	/**
	 * The Hibernate configuration file that the default strategy reads from the classpath.
	 */
	public static final String CONFIGURATION_FILE = "/smartweb.jar.hcf";

	private static final ThreadLocal session = new ThreadLocal();

	private static ConfigurationStrategy strategy = new ConfigurationStrategy() {
		public SessionFactory getSessionFactory(BusinessObjectFactory factory) {
			return new Configuration().configure(CONFIGURATION_FILE).buildSessionFactory();
		}
	};

	private static SessionFactory sessionFactory;

	protected final Log logger = LogFactory.getLog(getClass());

	public abstract Class getMappedClass();

	/**
	 * Replaces the strategy; the next session comes from the session factory it gives.
	 */
	public static synchronized void setConfigurationStrategy(ConfigurationStrategy configurationStrategy) {
		strategy = configurationStrategy;
		sessionFactory = null;
	}

	/**
	 * The session of the current thread.
	 */
	public Session current() throws HibernateException {
		Session current = (Session) session.get();
		if (current == null || !current.isOpen()) {
			synchronized (BusinessObjectFactory.class) {
				if (sessionFactory == null) sessionFactory = strategy.getSessionFactory(this);
			}
			current = sessionFactory.openSession();
			session.set(current);
		}
		return current;
	}

	/**
	 * Closes the session of the current thread, if any.
	 */
	public static void close() throws DAOException {
		Session current = (Session) session.get();
		session.set(null);
		try {
			if (current != null && current.isOpen()) current.close();
		} catch (HibernateException he) {
			throw new DAOException("persistence.error.close", he);
		}
	}

	/**
	 * Turns a key given as text into the identifier type: a Long.
	 */
	protected Serializable convertKey(String key) {
		return new Long(key);
	}

	public Object findByKey(String key) throws DAOException {
		return findByKey(convertKey(key));
	}

	/**
	 * The object of that key, or null when there is none.
	 */
	public Object findByKey(Serializable key) throws DAOException {
		try {
			return current().get(getMappedClass(), key);
		} catch (HibernateException he) {
			logger.warn("findByKey(key = " + key + ") - failed", he);
			throw new DAOException("persistence.error.search", he);
		}
	}

	public Collection list(SearchInfo info) throws DAOException {
		try {
			return createCriteria(info).list();
		} catch (HibernateException he) {
			logger.warn("list(info = " + info + ") - failed", he);
			throw new DAOException("persistence.error.search", he);
		}
	}

	public Collection page(SearchInfo info) throws DAOException {
		try {
			return new Paginator(this, createCriteria(info));
		} catch (HibernateException he) {
			logger.warn("page(info = " + info + ") - failed", he);
			throw new DAOException("persistence.error.search", he);
		}
	}

	public void update(Object object) throws DAOException {
		Transaction transaction = null;
		try {
			transaction = current().beginTransaction();
			try {
				current().saveOrUpdate(object);
			} catch (NonUniqueObjectException nuoe) {
				// another instance of the same row was loaded in this session: copy onto it
				current().merge(object);
			}
			transaction.commit();
		} catch (HibernateException he) {
			logger.warn("update(object = " + object + ") - failed", he);
			if (transaction != null) transaction.rollback();
			throw new DAOException("persistence.error.update", he);
		}
	}

	public void remove(Object object) throws DAOException {
		Transaction transaction = null;
		try {
			transaction = current().beginTransaction();
			current().delete(object);
			transaction.commit();
		} catch (HibernateException he) {
			logger.warn("remove(object = " + object + ") - failed", he);
			if (transaction != null) transaction.rollback();
			throw new DAOException("persistence.error.remove", he);
		}
	}

	/**
	 * A criteria on the mapped class narrowed by the filters and ordered as the search asks; a
	 * null search gives all the objects.
	 */
	protected Criteria createCriteria(SearchInfo info) throws HibernateException {
		Criteria criteria = current().createCriteria(getMappedClass());
		if (info == null) return criteria;
		Junction junction = "or".equalsIgnoreCase(info.getUnion()) ? (Junction) Expression.disjunction() : Expression.conjunction();
		for (Iterator iterator = info.getFilters().iterator(); iterator.hasNext();) {
			Object[] filter = (Object[]) iterator.next();
			junction.add(restriction((String) filter[0], ((Integer) filter[1]).intValue(), (String) filter[2], info));
		}
		if (!info.getFilters().isEmpty()) criteria.add(junction);
		if (info.getOrder() != null && info.getOrder().trim().length() > 0) {
			String[] order = info.getOrder().trim().split("\\s+");
			criteria.addOrder(order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? Order.desc(order[0]) : Order.asc(order[0]));
		}
		return criteria;
	}

	private Criterion restriction(String property, int operator, String text, SearchInfo info) {
		if (operator == SearchInfo.STARTS_WITH) return Expression.ilike(property, text + "%");
		Object value = text;
		ClassMetadata metadata = current().getSessionFactory().getClassMetadata(getMappedClass());
		Class type = metadata.getIdentifierPropertyName().equals(property) ? metadata.getIdentifierType().getReturnedClass() : null;
		for (int i = 0; type == null && i < metadata.getPropertyNames().length; i++)
			if (metadata.getPropertyNames()[i].equals(property)) type = metadata.getPropertyTypes()[i].getReturnedClass();
		if (type != null && type != String.class)
			value = info.getLocale() != null ? LocaleConvertUtils.convert(text, type, info.getLocale(), null) : ConvertUtils.convert(text, type);
		switch (operator) {
		case SearchInfo.NOT_EQUAL: return Expression.ne(property, value);
		case SearchInfo.LESS: return Expression.lt(property, value);
		case SearchInfo.LESS_EQUAL: return Expression.le(property, value);
		case SearchInfo.GREATER: return Expression.gt(property, value);
		case SearchInfo.GREATER_EQUAL: return Expression.ge(property, value);
		default: return Expression.eq(property, value);
		}
	}

	/**
	 * One page of the objects a criteria selects: iterating gives the rows of the current page,
	 * hasNext tells whether a page follows.
	 */
	public static class Paginator extends AbstractCollection implements net.garlavia.web.page.Paginator {
		private final BusinessObjectFactory factory;
		private final Criteria criteria;
		private int page = 0;
		private int size = DEFAULT_SIZE;
		private List rows;

		public Paginator(BusinessObjectFactory factory, Criteria criteria) {
			this.factory = factory;
			this.criteria = criteria;
		}

		public void setPage(int page) {
			this.page = page;
			rows = null;
		}

		public void setSize(int size) {
			this.size = size;
			rows = null;
		}

		/**
		 * Reads one row more than the page holds, to know whether another page follows.
		 */
		private List rows() {
			if (rows == null) {
				if (factory.logger.isDebugEnabled()) factory.logger.debug("rows(page = " + page + ", size = " + size + ")");
				rows = criteria.setFirstResult(page * size).setMaxResults(size + 1).list();
			}
			return rows;
		}

		public boolean hasNext() {
			return rows().size() > size;
		}

		public Iterator iterator() {
			return rows().subList(0, size()).iterator();
		}

		public int size() {
			return Math.min(rows().size(), size);
		}
	}
}
