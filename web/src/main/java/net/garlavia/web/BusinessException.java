/*
 * Checked exception for business-rule failures, built from a message, a cause, both, or a message
 * with parameters.
 */
package net.garlavia.web;

public class BusinessException extends Exception {
	private static final long serialVersionUID = -8937869317112676920L;

	public BusinessException(final String message) {
		super(message);
	}

	/**
	 * The one- to four-parameter overloads wrap their arguments in an array and delegate to the
	 * array constructor.
	 */
	public BusinessException(String message, final Object param) {
		this(message, new Object[] { param });
	}

	public BusinessException(String message, final Object param1, final Object param2) {
		this(message, new Object[] { param1, param2 });
	}

	public BusinessException(String message, final Object param1, final Object param2, final Object param3) {
		this(message, new Object[] { param1, param2, param3 });
	}

	public BusinessException(String message, final Object param1, final Object param2, final Object param3, final Object param4) {
		this(message, new Object[] { param1, param2, param3, param4 });
	}

	public BusinessException(String message, final Object[] params) {
		super(message);
	}

	public BusinessException() {
		super();
	}

	/**
	 * With only a cause, the message becomes cause.toString(), or null when the cause is null.
	 */
	public BusinessException(Throwable cause) {
		super(cause);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
