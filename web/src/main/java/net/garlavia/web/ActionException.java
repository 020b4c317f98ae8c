package net.garlavia.web;

/**
 * Checked exception raised by actions; the message is a resource key or a description.
 */
public class ActionException extends Exception {
	private static final long serialVersionUID = 1L;

	public ActionException(String message) {
		super(message);
	}

	public ActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
