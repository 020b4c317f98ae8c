/*
 * Singleton Hibernate factory for Entry objects whose one query builds a Criteria on Entry joined
 * to its "lists" association, keeps entries of the given list, optionally filters by display
 * prefix, sorts by display and hands the unexecuted criteria to a Paginator.
 */
package net.garlavia.web.registry;

import java.util.Collection;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DAOException;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class EntryFactory extends BusinessObjectFactory {

    private static final EntryFactory instance = new EntryFactory();
    
    private EntryFactory() {
    }

    public static EntryFactory getInstance() {
        return instance;
    }

    public Class getMappedClass() {
    	return Entry.class;
    }

    public Collection pageByListDisplay(long listId, String display) throws DAOException {
    	try {
    		if (logger.isDebugEnabled()) logger.debug("pageByListDisplay() START");
    		Session session = super.current();
    		Criteria criteria = session.createCriteria(getMappedClass());
    		criteria.createAlias("lists", "lists");
    		criteria.add(Expression.eq("lists.id", new Long(listId)));
    		// The blank test trims, but the pattern uses display as given: "ro" gives the
    		// case-insensitive pattern "ro%", matching "Rossi".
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

}
