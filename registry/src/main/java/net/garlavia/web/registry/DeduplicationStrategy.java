/*
 * Contract for duplicate detection: digest reduces an entity to a code, and getCriteria narrows a
 * query to entities matching that code.
 */
package net.garlavia.web.registry;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;

public interface DeduplicationStrategy {
	public DeduplicationCode digest(Entity entity);
	public Criteria getCriteria(Criteria criteria, DeduplicationCode code) throws HibernateException;	
}
