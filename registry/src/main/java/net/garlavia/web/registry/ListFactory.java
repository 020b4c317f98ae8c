/*
 * Singleton Hibernate factory for List objects that finds the lists held in a given parent list,
 * as a plain result or in a CollectionPaginator, and loads one list with or without its entries.
 * Both listing methods restrict through the "lists" association to the parent id, take an optional
 * case-insensitive display prefix and run the query before returning.
 */
package net.garlavia.web.registry;

import java.util.Collection;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DAOException;
import net.garlavia.web.page.CollectionPaginator;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;

public class ListFactory extends BusinessObjectFactory {
    
    private static final ListFactory instance = new ListFactory();
 
    private ListFactory() {
    }

    public Class getMappedClass() {
    	return List.class;
    }

    public static ListFactory getInstance() {
        return instance;
    }

    public Collection listByListDisplay(long listId, String display) throws DAOException {
        if (logger.isDebugEnabled()) logger.debug("listByListDisplay() START");
        try {
            Session session = super.current();
            Criteria criteria = session.createCriteria(getMappedClass());
            criteria.createAlias("lists", "lists");
            criteria.add(Expression.eq("lists.id", new Long(listId)));
            // Joined rows are collapsed in memory so each list comes back once.
            criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
            if (display != null && display.trim().length() > 0) {
            	criteria.add(Expression.ilike("display", display + "%"));
            }
            if (logger.isDebugEnabled()) logger.debug("listByListDisplay() END");
            return criteria.list();
        } catch (HibernateException he) {
            logger.error("listByListDisplay() ERROR :" + he.getMessage());
            throw new DAOException("listByListDisplay() ERROR :" + he.getMessage());
        }
    }

    public Collection pageByListDisplay(long listId, String display) throws DAOException {
        if (logger.isDebugEnabled()) logger.debug("pageByListDisplay() START");
        try {
            Session session = super.current();
            // The fetch join loads each list's entries in the same query and repeats the list once
            // per entry; "distinct" collapses those copies, so a list with 3 entries comes back
            // once. listId is a long, so it is appended straight into the query text.
            String hqlQuery = new StringBuffer().append("select distinct list from List list left join fetch list.entries e join list.lists parent where parent.id=").append(listId).toString();
        	if (display != null && display.trim().length() > 0) {
        		hqlQuery = new StringBuffer().append(hqlQuery).append(" and UPPER(list.display) LIKE :display").toString();
            }
            Query query = session.createQuery(hqlQuery);
            if (display != null && display.trim().length() > 0) {
            	// Both sides are upper-cased, making the prefix match case-insensitive: "ne" binds
            	// "NE%".
            	query.setString("display", display.toUpperCase() + "%");
            }
            return new CollectionPaginator(query.list());
        } catch (HibernateException he) {
            logger.error("pageByListDisplay() ERROR :" + he.getMessage());
            throw new DAOException("pageByListDisplay() ERROR :" + he.getMessage());
        }
    }
    
	public Object findByKeyFetched(String key, boolean fetched) throws DAOException {
		if (fetched) {
			try {
				Session session = current();
				Criteria criteria = session.createCriteria(getMappedClass());
				criteria.add(Expression.eq("id", convertKey(key)));
				// JOIN loads the entries in the same select as the list; uniqueResult gives null
				// when no list has the key and fails when more than one does, ending up as a
				// DAOException.
				criteria.setFetchMode("entries", FetchMode.JOIN);
				return criteria.uniqueResult();
			} catch (HibernateException he) {
				logger.warn("findByKeyFetched(key = " + key + " fetched = " + fetched + ") - failed", he);
				throw new DAOException("errors.session.search", he);
			}
		} else return super.findByKey(key);
	}

}
