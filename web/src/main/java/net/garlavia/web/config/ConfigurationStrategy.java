package net.garlavia.web.config;

import net.garlavia.web.BusinessObjectFactory;

import org.hibernate.SessionFactory;

/**
 * Supplies the Hibernate SessionFactory that the business object factories share.
 */
public interface ConfigurationStrategy {
	public SessionFactory getSessionFactory(BusinessObjectFactory factory);
}
