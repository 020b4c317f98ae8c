package net.garlavia.web.registry;

import java.util.Collection;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DAOException;
import net.garlavia.web.DataAccessObject;
import net.garlavia.web.page.CollectionPaginator;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Projections;

/**
 * Singleton factory for Person queries by list membership.
 */
public class PersonFactory extends BusinessObjectFactory {


	private static final PersonFactory instance = new PersonFactory();

	private PersonFactory() {
		super();
	}

	public Class getMappedClass() {
		return Person.class;
	}

	public static PersonFactory getInstance() {
		return instance;
	}

	
	/**
	 * Lista paginata di persone associate ad una lista rimuovendo alcuni
	 * elementi
	 * 
	 * @param listId
	 *         identificativo dela lista da restituire
	 * @return una lista di persone
	 */
	public Collection pageByListLastnameFirstname(long listId, String lastname, String firstname) throws DAOException{
		// Last and first name are case-insensitive prefix filters, since both sides are
		// upper-cased. Null or blank filters are dropped. For example, lastname "ros" is bound as
		// "ROS%" and matches "Rossi". The whole result is loaded and then wrapped in a
		// CollectionPaginator.
		try {
			if(logger.isDebugEnabled()) logger.debug("listByListLastnameFirstname() - start"); //$NON-NLS-1$

			Session session = super.current();
			// "distinct" is required because fetch-joining addresses returns one row per address
			// for the same person. The names are bound as parameters, and only the numeric listId
			// is appended to the text.
			String hqlQuery = new	StringBuffer()
					.append("select distinct person from Person person ")
					.append("left join fetch person.addresses a ")
					.append("join person.lists parent ")
					.append("where parent.id=")
					.append(listId).toString();
			// A whitespace-only value counts as absent. When present, the untrimmed value is what
			// gets bound.
			boolean byLastname = lastname!=null && lastname.trim().length()>0;
			boolean byFirstname = firstname!=null && firstname.trim().length()>0;
			if(byLastname) hqlQuery+=" and UPPER(person.name.lastname) like :lastname";
			if(byFirstname) hqlQuery+=" and UPPER(person.name.firstname) like :firstname";
			// The order clause has to come after every optional where condition.
			hqlQuery += " order by person.name.lastname,person.name.firstname";

			Query query = session.createQuery(hqlQuery);
			if(byLastname) query.setString("lastname", lastname.toUpperCase()+"%");
			if(byFirstname) query.setString("firstname", firstname.toUpperCase()+"%");
			return new CollectionPaginator(query.list());
		} catch (Exception e) {
			throw new DAOException("listByListLastnameFirstname()", e);
		}
	}


	/**
	 * Lista ordinata di persone associate ad una lista
	 * 
	 * @param listId
	 *    identificativo della lista
	 * @param searchInfo
	 *    pacchetto di dati utilizzato come filtro sui dati da restituire
	 * @return una lista di persone
	 */
	public Collection listByList(long listId, DataAccessObject.SearchInfo searchInfo) throws DAOException {
		try {
			if(this.logger.isDebugEnabled()) logger.debug("pageByList() START");
			Criteria criteria = super.createCriteria(searchInfo);
			// A listId of zero or less skips the list filter and returns everything searchInfo
			// matches. DISTINCT_ROOT_ENTITY collapses the repeated rows produced by the join on
			// lists.
			if( listId > 0 ) {
				criteria.createAlias("lists", "list");
				criteria.add(Expression.eq("list.id", new Long(listId)));				
				criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			}
			return criteria.list();
		} catch (HibernateException he) {
			logger.error("listByListLastnameFirstname() ERROR :" + he.getMessage());
			throw new DAOException("listByListLastnameFirstname() ERROR :" + he.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException("listByListLastnameFirstname() ERROR :" + e.getMessage());
		}
	}

	/**
	 * Lista paginata di persone associate a una lista
	 * 
	 * @param listId
	 *     identificativo della lista a cui sono associate le persone
	 * @param searchInfo
	 *     pacchetto di dati utilizzato come filtro sui dati da restituire
	 * @return una lista di persone
	 */
	public Collection pageByList(long listId, DataAccessObject.SearchInfo searchInfo) throws DAOException {
		try {
			if(this.logger.isDebugEnabled()) logger.debug("pageByList() START");
			
			Criteria criteria = super.createCriteria(searchInfo);
			// Same filter as listByList.
			if( listId > 0 ) {
				criteria.createAlias("lists", "list");
				criteria.add(Expression.eq("list.id", new Long(listId)));				
				criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			}
	
			// The Paginator receives the criteria itself rather than a loaded list, so the query
			// runs there.
			return new BusinessObjectFactory.Paginator(this, criteria);
		} catch (HibernateException he) {
			logger.error("listByListLastnameFirstname() ERROR :" + he.getMessage());
			throw new DAOException("listByListLastnameFirstname() ERROR :" + he.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException("listByListLastnameFirstname() ERROR :" + e.getMessage());
		}
	}
	
	
	/**
	 * Lista ordinata delle persone presenti in una lista ma non presenti in
	 * un'altra
	 * 
	 * @param listId
	 *            identificativo della lista in cui le persone devono essere
	 *            <strong>incluse</strong>
	 * @param notInListId
	 *            identificativo della lista in cui le persone devono essere
	 *            <strong>escluse</strong>
	 * @param info
	 *            contenitore ditti dal contenuto filtrante
	 * @return una lista ordinata di entità <code>Person</code>
	 * 
	 * @throws DAOException
	 */
	public Collection listByNotInList(long listId, long notInListId, DataAccessObject.SearchInfo info)
	   throws DAOException {
		// Uses two queries. The first collects the ids of the people in notInListId. The second
		// returns the people in listId whose id is not among them.
		try {
			if(logger.isDebugEnabled()) logger.debug("pageByNotInLists() - start");
			// trova le persone contenute nella lista da escludere
			Criteria personInListCriteria = super.current().createCriteria(getMappedClass());
			personInListCriteria.createAlias("lists", "lists");
			personInListCriteria.add(Expression.eq("lists.id", new Long(notInListId)));
			// Only ids are projected, which keeps the first query light; its result feeds the
			// not-in condition.
			personInListCriteria.setProjection(Projections.property("id"));
			Collection results = personInListCriteria.list();
			// crea i criteri di ricerca
			Criteria criteria = createCriteria(info);
			// cerca in lists associate
			criteria.createAlias("lists", "parent");
			criteria.add(Expression.eq("parent.id", new Long(listId)));
			// aggiunge le persone non contenute nella lista
			if (!results.isEmpty()) criteria.add(Expression.not(Expression.in("id", results)));
			// Addresses are fetched in the same query by join. DISTINCT_ROOT_ENTITY folds the
			// duplicate rows that this join and the join on lists create.
			criteria.setFetchMode("addresses",FetchMode.JOIN);
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			// restituisce la lista
			return criteria.list();
		} catch(Exception e) {
			throw new DAOException("pageByNotInLists()"+e.getMessage());
		}
	}

	/**
	 * Lista paginata delle persone presenti in una lista ma non presenti in
	 * un'altra
	 * 
	 * @param listId
	 *            identificativo della lista in cui le persone devono essere
	 *            <strong>incluse</strong>
	 * @param notInListId
	 *            identificativo della lista in cui le persone devono essere
	 *            <strong>escluse</strong>
	 * @param info
	 *            contenitore ditti dal contenuto filtrante
	 * @return una lista ordinata di entità <code>Person</code>
	 * 
	 * @throws DAOException
	 */
	public Collection pageByNotInList(long listId, long notInListId, DataAccessObject.SearchInfo info)
	   throws DAOException {
		// Same two-step query as listByNotInList, but the second criteria is handed to a Paginator
		// instead of being listed.
		try {
			if(logger.isDebugEnabled()) logger.debug("pageByNotInLists() - start");
			// trova le persone contenute nella lista da escludere
			Criteria personInListCriteria = super.current().createCriteria(getMappedClass());
			personInListCriteria.createAlias("lists", "lists");
			personInListCriteria.add(Expression.eq("lists.id", new Long(notInListId)));
			personInListCriteria.setProjection(Projections.property("id"));
			Collection results = personInListCriteria.list();
			// crea i criteri di ricerca
			Criteria criteria = createCriteria(info);
			// cerca in lists associate
			criteria.createAlias("lists", "parent");
			criteria.add(Expression.eq("parent.id", new Long(listId)));
			// aggiunge le persone non contenute nella lista
			if (!results.isEmpty()) criteria.add(Expression.not(Expression.in("id", results)));
			criteria.setFetchMode("addresses",FetchMode.JOIN);
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			// restituisce la lista paginata
			return new BusinessObjectFactory.Paginator(this, criteria);
		} catch(Exception e) {
			throw new DAOException("pageByNotInLists()"+e.getMessage());
		}
	}
}
