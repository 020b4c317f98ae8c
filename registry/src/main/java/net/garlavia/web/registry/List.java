package net.garlavia.web.registry;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * An entry grouping other entries (persons, corporations and other lists).
 */
@SuppressWarnings("unchecked")
public class List extends Entry {

	private static final long serialVersionUID = 4012339185424532177L;

	private Set entries = new HashSet();

	public Set getEntries() {
		return entries;
	}

	public void setEntries(Set entries) {
		this.entries = entries;
	}

	/**
	 * The members that are instances of type, in a new set.
	 */
	public Set getEntries(Class type) {
		Set result = new HashSet();
		Iterator entries = this.entries.iterator();
		while (entries.hasNext()) {
			Object entry = entries.next();
			if (type.isInstance(entry)) result.add(entry);
		}
		return result;
	}

	/**
	 * Adds a member; both sides of the association are set, as Entity.addAddress does.
	 */
	public void add(Entry entry) {
		entries.add(entry);
		entry.getLists().add(this);
	}
}
