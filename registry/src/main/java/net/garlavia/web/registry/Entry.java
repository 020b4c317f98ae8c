package net.garlavia.web.registry;

import java.util.HashSet;
import java.util.Set;

import net.garlavia.web.BusinessObject;

/**
 * An entry of the registry (a person, a corporation or a list): a display name, the lists that
 * hold it and its de-duplication code.
 */
public abstract class Entry extends BusinessObject implements Comparable {

	private static final long serialVersionUID = -2791146216540880171L;

	private String display;

	/**
	 * The lists holding this entry, the inverse side of List.entries.
	 */
	private Set lists = new HashSet();

	/**
	 * The de-duplication code of an entity, stored with it by Domain.updateEntry; the strategy's
	 * criteria match it as "item".
	 */
	private DeduplicationCode item;

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public Set getLists() {
		return lists;
	}

	public void setLists(Set lists) {
		this.lists = lists;
	}

	public DeduplicationCode getItem() {
		return item;
	}

	public void setItem(DeduplicationCode item) {
		this.item = item;
	}

	/**
	 * Orders by display; a missing display sorts first. Anything that is not an Entry throws
	 * ClassCastException.
	 */
	public int compareTo(Object entry) {
		String display = ((Entry) entry).getDisplay();
		return (this.display == null ? "" : this.display).compareTo(display == null ? "" : display);
	}
}
