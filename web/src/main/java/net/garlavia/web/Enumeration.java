package net.garlavia.web;

import java.io.Serializable;

/**
 * Base of the enumerations stored as a number. Subclasses keep one constant per value and decode
 * an id back to its constant.
 */
public abstract class Enumeration implements Serializable {
	private static final long serialVersionUID = 1L;

	protected int id;

	protected String display;

	/**
	 * Used only to reach decode (as the Hibernate type does).
	 */
	public Enumeration() {
	}

	public Enumeration(int id, String display) {
		this.id = id;
		this.display = display;
	}

	public int getId() {
		return id;
	}

	public String getDisplay() {
		return display;
	}

	/**
	 * Returns the constant of the given id.
	 */
	public abstract Enumeration decode(int id);

	public String toString() {
		return display;
	}
}
