package net.garlavia.web;

import java.io.Serializable;

/**
 * Base of the enumerations stored as a code. Subclasses decode a code back to their value.
 */
public abstract class StringEnumeration implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String code;

	public String getCode() {
		return code;
	}

	/**
	 * Returns the value of the given code.
	 */
	public abstract StringEnumeration decode(String code);

	public String toString() {
		return getCode();
	}
}
