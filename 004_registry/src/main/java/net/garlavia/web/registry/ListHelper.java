package net.garlavia.web.registry;

import java.util.Iterator;
import java.util.Set;

/**
 * For a List entry, counts how many member entities can be reached through each channel.
 */
public class ListHelper extends EntryHelper {

	/**
	 * Loaded lazily by loadClass; a concurrent first use only repeats the lookup.
	 */
	static Class emailAddressClass = null;
	static Class mailAddressClass = null;
	static Class entityClass = null;
	
	public ListHelper() {
		super();
	}

	public ListHelper(Entry entry) {
		super(entry);
	}

	public int getEmailAddressSize() {
		return getAddressSize(emailAddressClass == null ? emailAddressClass = loadClass("net.garlavia.web.registry.EmailAddress") : emailAddressClass);
	}

	public int getMailAddressSize() {
		return getAddressSize(mailAddressClass == null ? mailAddressClass = loadClass("net.garlavia.web.registry.MailAddress") : mailAddressClass);
	}

	public int getHomeAddressSize() {
		int count = 0;
		// A null set counts as 0. Every call rescans all the members.
		Set set = ((List)super.getEntry()).getEntries(entityClass == null ? entityClass = loadClass("net.garlavia.web.registry.Entity") : entityClass);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				EntityHelper entity = new EntityHelper((Entity)iter.next());
				if (entity.isHomeReachable()) ++count;
			}
		}
		return count;
	}

	public int getMobileAddressSize() {
		int count = 0;
		Set set = ((List)super.getEntry()).getEntries(entityClass == null ? entityClass = loadClass("net.garlavia.web.registry.Entity") : entityClass);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				EntityHelper entity = new EntityHelper((Entity)iter.next());
				if (entity.isMobileReachable()) ++count;
			}
		}
		return count;
	}

	public int getOfficeAddressSize() {
		int count = 0;
		Set set = ((List)super.getEntry()).getEntries(entityClass == null ? entityClass = loadClass("net.garlavia.web.registry.Entity") : entityClass);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				EntityHelper entity = new EntityHelper((Entity)iter.next());
				if (entity.isOfficeReachable()) ++count;
			}
		}
		return count;
	}

	public int getFaxAddressSize() {
		int count = 0;
		Set set = ((List)super.getEntry()).getEntries(entityClass == null ? entityClass = loadClass("net.garlavia.web.registry.Entity") : entityClass);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				EntityHelper entity = new EntityHelper((Entity)iter.next());
				if (entity.isFaxReachable()) ++count;
			}
		}
		return count;
	}

	/**
	 * The is*Reachable methods recount the members on each call; no count is cached.
	 */
	public boolean isEmailReachable() {
		return getEmailAddressSize() > 0;
	}

	public boolean isMailReachable() {
		return getMailAddressSize() > 0;
	}

	public boolean isMobileReachable() {
		return getMobileAddressSize() > 0;
	}

	public boolean isHomeReachable() {
		return getHomeAddressSize() > 0;
	}

	public boolean isOfficeReachable() {
		return getOfficeAddressSize() > 0;
	}

	public boolean isFaxReachable() {
		return getFaxAddressSize() > 0;
	}

	/**
	 * Counts entities having at least one address of addressType, not addresses: two members with
	 * three email addresses each give 2.
	 */
	public int getAddressSize(Class addressType) {
		int count = 0;
		Set set = ((List)super.getEntry()).getEntries(entityClass == null ? entityClass = loadClass("net.garlavia.web.registry.Entity") : entityClass);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Entity entity = (Entity)iter.next();
				if (entity.getAddresses(addressType).size() > 0) ++count;
			}
		}
		return count;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
		}
	}
}
