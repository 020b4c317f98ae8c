/*
 * Hibernate data access for Entity records, reached through one shared instance. Both queries open
 * a Criteria on the current session and run it. On HibernateException they log the error and throw
 * a DAOException keyed persistence.error.search. listDuplicates lets a DeduplicationStrategy shape
 * its query, while listByList filters by list membership and loads addresses in the same query.
 */
package net.garlavia.web.registry;

import java.util.Collection;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DAOException;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;

/**
 * EntityFactory
 * @see net.garlavia.web.BusinessObjectFactory
 */
public class EntityFactory extends BusinessObjectFactory {

	////////////////////////////////////////////////////////////////////////////
	// An EntityFactory cannot be instantiated directly
	////////////////////////////////////////////////////////////////////////////

	private static final EntityFactory instance = new EntityFactory(); 
		
	/**
	 * Protected, so only subclasses create other instances; callers use getInstance.
	 */
	protected EntityFactory() {}

	////////////////////////////////////////////////////////////////////////////
	// DAO mandatory methods 
	////////////////////////////////////////////////////////////////////////////
	
	public Class getMappedClass() {
		// Used by listByList as the root class of its criteria.
		return Entity.class;
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Application Factory methods 
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Gets the instance of the EntityFactory for running DAO operations
	 * @return the EntityFactory instance
	 */
	public static EntityFactory getInstance() {
		return instance;
	}		
	
	public Collection listDuplicates(Entity entity, DeduplicationStrategy strategy) throws DAOException {
		if (this.logger.isDebugEnabled()) {			
			this.logger.debug("listDuplicates(entity = "+entity+")"+" - start");			
		}
		try {
			// The strategy receives a criteria over all entities plus the entity's digest, and
			// returns the narrowed criteria that is run.
			Criteria criteria = 
				strategy.getCriteria(
					super.current().createCriteria(
						Entity.class), 
					strategy.digest(entity));			
			return criteria.list();
		}
		catch (HibernateException he) {
			this.logger.error("listDuplicates(entity = "+entity+")"+" - error", he);			
			throw new DAOException("persistence.error.search", he);
		}
	}
	

	public Collection listByList(long listId) throws DAOException {
		if (this.logger.isDebugEnabled()) {			
			this.logger.debug("listByList(list = "+listId+")"+" - start");			
		}
		try {
			Session s = super.current();
			Criteria criteria = s.createCriteria(this.getMappedClass());
			// The alias "l" joins the lists association so the restriction below can reach the
			// list id.
			criteria.createAlias("lists", "l");
			criteria.add(Expression.eq("l.id", new Long(listId)));
			// Addresses are loaded in the same query, so they can be used without a further
			// database round trip.
			criteria.setFetchMode("addresses", FetchMode.JOIN);
			// The address join returns one row per address, so an entity with three addresses
			// appears three times. This transformer collapses those rows back into one entity.
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return criteria.list();
		}
		catch (HibernateException he) {
			this.logger.error("listByList(list = "+listId+")"+" - error", he);			
			throw new DAOException("persistence.error.search", he);
		}
	}

}
