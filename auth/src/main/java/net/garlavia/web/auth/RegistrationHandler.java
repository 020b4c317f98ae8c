package net.garlavia.web.auth;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Custom registration handler.
 */
public interface RegistrationHandler extends Handler {
    /**
     * Flow state names carried in RegisterAction's STEP field.
     */
    public static final String STATE_START = "STATE_START";
    public static final String STATE_INSERT_UPDATE = "STATE_INSERT_UPDATE";
    public static final String STATE_END = "STATE_END";

    /**
     * Interface fields are implicitly static and final, so every implementation shares this logger
     * and the Domain instance resolved when the interface is initialized.
     */
    public static final Log logger = LogFactory.getLog(RegistrationHandler.class);
    public static final Domain domain = Domain.getInstance();

	/**
	 * Called at registration events.
	 * @param props the registration attributes
	 * @param state the current flow state
	 * @return String flow continuation
	 * @throws Exception the registration fails.
	 */
	public String onRegister(Map props, String state) throws Exception;


	/**
	 * Called for current user name and property update events.
	 * @param user the current user (before updating properties)
	 * @param newProperties the update attributes
	 * @param state the current flow state
	 * @return String flow continuation
	 * @throws Exception the update fails.
	 */
	public String onUpdate(User user, Map newProperties, String state) throws Exception;

	/**
	 * Returns a list of <em>sequential</em> state names this handler declares.
	 * @return List the <em>sequential</em> state names this handler declares
	 */
	public List getStates();
}
