package net.garlavia.web.registry;

import net.garlavia.web.BusinessObject;

/**
 * An address of an entity: mail, phone, web, messenger or email.
 */
public abstract class Address extends BusinessObject implements Comparable {

	private static final long serialVersionUID = -5436003719411185113L;

	private Entity entity;

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	/**
	 * The address as one line of text.
	 */
	public abstract String getFormattedString();

	/**
	 * Orders by kind of address (class name), then by formatted string, so the addresses of one
	 * kind stay together in an entity's sorted set. Anything that is not an Address throws
	 * ClassCastException.
	 */
	public int compareTo(Object object) {
		Address address = (Address) object;
		int cmp = getClass().getName().compareTo(address.getClass().getName());
		return cmp != 0 ? cmp : normalizeNull(getFormattedString()).compareTo(normalizeNull(address.getFormattedString()));
	}

	/**
	 * Null as the empty string, for comparisons.
	 */
	protected static String normalizeNull(String value) {
		return value == null ? "" : value;
	}
}
