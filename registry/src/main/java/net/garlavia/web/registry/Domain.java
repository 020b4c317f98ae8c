/*
 * Business-facing entry point for registry entries, entities, persons and lists. Each method
 * delegates to a factory singleton and rewraps a DAOException as a BusinessException. One shared
 * de-duplication strategy stamps codes onto entries in updateEntry and builds the duplicate query
 * in listDuplicates, so stored codes and searched codes are computed the same way.
 */
package net.garlavia.web.registry;

import java.util.Collection;

import net.garlavia.web.BusinessException;
import net.garlavia.web.DAOException;
import net.garlavia.web.DataAccessObject;

/**
 * Domain class for domain objects named <code>registry.*</code>
 */
public class Domain extends net.garlavia.web.Domain {
	private static final Domain instance = new Domain();
	/**
	 * Shared by updateEntry and listDuplicates, so both use the same digest rules.
	 */
	private static final DeduplicationStrategy strategy = new GenericDeduplicationStrategy();

	/**
	 * Default constructor
	 */
	private Domain() {
	}

	/**
	 * Gets a Domain instance
	 * @return the Domain singleton
	 */
	public synchronized static Domain getInstance() {
		return instance;
	}

	public Entry findEntry(String id) throws BusinessException {
		try {
			// The id must parse as a long. A non-numeric id makes new Long throw
			// NumberFormatException, which this catch does not handle.
			return (Entry) EntryFactory.getInstance().findByKey(new Long(id));
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		} 		
	}
		
	public Collection listEntries(DataAccessObject.SearchInfo infos) throws BusinessException {
		try {
			return EntryFactory.getInstance().page(infos);
		}
		catch (DAOException bofe) {
			throw new BusinessException(bofe); 
		} 		
	}	

	public void removeEntry(String id) throws BusinessException {
		try {
			// The entry is loaded through findEntry first. A lookup failure therefore surfaces as
			// that BusinessException before any removal is attempted.
			EntryFactory.getInstance().remove(findEntry(id));
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		} 		
	}
	
	public void updateEntry(Entry entry) throws BusinessException {
		try {
			// An entity is saved with its de-duplication code, which listDuplicates matches; the
			// code it had before is then removed.
			DeduplicationCode item = entry.getItem();
			// The old code was read into item before this line, since setItem replaces it. Only
			// Entity instances get a new digest.
			if (entry instanceof Entity) entry.setItem(strategy.digest((Entity) entry));
			EntryFactory.getInstance().update(entry);
			if (item != null) EntryFactory.getInstance().remove(item);
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		} 		
	}

	public Collection listDuplicates(Entity entity) throws BusinessException {
		try {
			// Passes the shared strategy, which builds the query from this entity's digest.
			return EntityFactory.getInstance().listDuplicates(entity, strategy);
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe); 
		} 				
	}

	public Collection pagePersonByListLastnameFirstname(long listId, String lastname, String firstname)
		throws BusinessException {
		try {
			return PersonFactory.getInstance().pageByListLastnameFirstname(listId, lastname, firstname);
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		}
	}

	public Collection pageEntryByListDisplay(long listId, String display) throws BusinessException {
		try {
			return EntryFactory.getInstance().pageByListDisplay(listId, display);
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		}
	}

	public Collection pagePersonByList(String listId, DataAccessObject.SearchInfo searchInfo) throws BusinessException {
		try {
			long idList = 0L;
			try {
				idList = Long.parseLong(listId);
			}
			catch (Exception e) {
				// a malformed list id falls back to 0
			}
			return PersonFactory.getInstance().pageByList(idList, searchInfo);
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		}
	}

	public Collection listEntityByList(long listId) throws BusinessException {
		try {
			return EntityFactory.getInstance().listByList(listId);
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		}
	}

	public Collection pageListByListDisplay(long listId, String display) throws BusinessException {
		try {
			return ListFactory.getInstance().pageByListDisplay(listId, display);
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		}
	}

	public Collection pagePersonByListLastnameFirstname(long listId, String lastname, String firstname,
		long anotherListId) throws BusinessException {
		try {
			DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
			// Null or empty names add no filter. For example, lastname "Du" with an empty
			// firstname keeps only persons whose last name starts with "Du".
			if (lastname != null && lastname.length() > 0) {
				info.addFilter("name.lastname", DataAccessObject.SearchInfo.STARTS_WITH, lastname);
			}
			if (firstname != null && firstname.length() > 0) {
				info.addFilter("name.firstname", DataAccessObject.SearchInfo.STARTS_WITH, firstname);
			}
			// The list ids and the built filters are handed to the factory unchanged.
			return PersonFactory.getInstance().pageByNotInList(listId, anotherListId, info);
		}
		catch (DAOException daoe) {
			throw new BusinessException(daoe);
		}
	}
}
