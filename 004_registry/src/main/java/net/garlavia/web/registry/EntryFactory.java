package net.garlavia.web.registry;

import java.util.Collection;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DAOException;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * Singleton data access for Entry objects, reached through getInstance().
 */
public class EntryFactory extends BusinessObjectFactory {

    private static final EntryFactory instance = new EntryFactory();
    
    private EntryFactory() {
    }

    public static EntryFactory getInstance() {
        return instance;
    }

    static Class entryClass = null;

    /**
     * Loaded lazily without synchronization; a concurrent first call only repeats Class.forName,
     * which returns the same Class.
     */
    public Class getMappedClass() {
    	return entryClass == null ? entryClass = loadClass("net.garlavia.web.registry.Entry") : entryClass;
    }

    public Collection pageByListDisplay(long listId, String display) throws DAOException {
    	try {
    		if (logger.isDebugEnabled()) logger.debug("pageByListDisplay() START");
    		Session session = super.current();
    		Criteria criteria = session.createCriteria(getMappedClass());
    		// Joins each entry's "lists" collection so that only members of list listId match.
    		criteria.createAlias("lists", "lists");
    		criteria.add(Expression.eq("lists.id", new Long(listId)));
    		// A null or blank display adds no filter; otherwise it is a case-insensitive prefix
    		// match, where any % or _ in display also act as wildcards.
    		if (display != null && display.trim().length() > 0) {
    			criteria.add(Expression.ilike("display", display + "%"));
    		}
    		criteria.addOrder(Order.asc("display"));
    		if (logger.isDebugEnabled()) logger.debug("pageByListDisplay() END");
    		return new Paginator(this, criteria);
    	} catch (HibernateException he) {
    		logger.error("listByListLastnameFirstname() ERROR :" + he.getMessage());
    		throw new DAOException("listByListLastnameFirstname() ERROR :" + he.getMessage());
    	}
    }

    /**
     * Wraps the checked ClassNotFoundException as the cause of a NoClassDefFoundError, so callers
     * need no throws clause.
     */
    static Class loadClass(String className) {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException cnfe) {
    		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
    	}
	}
}
