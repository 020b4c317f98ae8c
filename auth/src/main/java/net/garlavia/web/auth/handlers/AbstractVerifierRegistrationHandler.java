/*
 * Drives a registration through a fixed list of states: the caller passes the current state and
 * gets the next one back, and each call runs at most one step, which is storing the user, sending
 * its confirmation message or confirming it. Subclasses supply those three steps, while getStates
 * and the inherited next set the order. The user is looked up again from the "id" property on
 * every call, so steps after the insert find the stored user only when its id has been put there.
 */
package net.garlavia.web.auth.handlers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.garlavia.web.BusinessException;
import net.garlavia.web.auth.User;

/**
 * Base functionalities for registration with a confirmation step.
 */
public abstract class AbstractVerifierRegistrationHandler extends AbstractRegistrationHandler {

    public static final String STATE_SEND_MESSAGE = "STATE_SEND_MESSAGE";

    public static final String STATE_REQUEST_CONFIRM = "STATE_REQUEST_CONFIRM";

    public static final String STATE_CONFIRM = "STATE_CONFIRM";

    /**
     * Set through setId, as Domain does for each handler before calling init.
     */
    protected String id;

    /**
     * Key of the registration property holding the user identifier.
     */
    public static final String USER_ID_KEY = "id";

    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }

    

    
    public String onRegister(
            final Map registrationProperties,
            String registrationState)  throws Exception {
        String transitState;
        String userId = (String)registrationProperties.get(USER_ID_KEY);
        
        User user = null;
        // An absent, blank or "0" id means no stored user yet, so user stays null.
        if (userId != null && ! (userId.trim().equals("")) && ! (userId.equals("0")) ) {
            user = domain.findUser(userId);
        }

        // Start and request-insert carry no work of their own; they are moved one state forward
        // before the dispatch below, so the state reached can run its step in this same call.
        if (registrationState.equals(STATE_START) || registrationState.equals(STATE_REQUEST_INSERT)) {
            registrationState = next(registrationState);
        }

        if (registrationState.equals(STATE_INSERT_UPDATE)) {
            user = updateUser(registrationProperties, user);
            transitState = next(registrationState);
        } else if (registrationState.equals(STATE_SEND_MESSAGE)) {
            // An id of 0 marks a user that has not been stored, so messaging it is refused with a
            // BusinessException instead.
            if (user != null && user.getId() != 0) {
                sendMessage(user);
                transitState = next(registrationState);
            } else {
                throw new BusinessException("Illegal state for step: '" + registrationState + "' user not on db");
            }
        } else if (registrationState.equals(STATE_CONFIRM)) {
            // Confirmation needs the stored user for the same reason as the message step.
            if (user != null && user.getId() != 0) {
                confirm(registrationProperties, user);
                transitState = next(registrationState);
            } else {
                throw new BusinessException("Illegal state for step: '" + registrationState + "' user not on db");
            }
        } else {
            // Any other state, such as request-confirm or end, comes back unchanged; the handler
            // stays there until it is called with a later state.
            transitState = registrationState;
        }
        return transitState;
    }

    protected abstract void confirm(
            final Map registrationProperties,
            final User u)  throws BusinessException;


    public String onUpdate(
            final User user,
            final Map registrationProperties,
            String registrationState) throws Exception {

        // Only the insert-update state stores the properties into the given user, and every state
        // is moved one step forward whether or not anything was stored.
        if (registrationState.equals(STATE_INSERT_UPDATE)) {
            updateUser(registrationProperties, user);
        }
        return next(registrationState);
    }

    protected abstract User updateUser(
            final Map registrationProperties,
            final User user) throws BusinessException;

    /**
     * Sends the confirmation message agaist the target mean
     * @throws BusinessException
     */
    protected abstract void sendMessage(
            final User user) throws BusinessException;

    /**
     * {@inheritDoc}
     */
    public List getStates() {
        // Lists each state that the dispatch in onRegister can meet, from start to end.
        String[] result = new String[] {
                STATE_START,
                STATE_REQUEST_INSERT,
                STATE_INSERT_UPDATE,
                STATE_SEND_MESSAGE,
                STATE_REQUEST_CONFIRM,
                STATE_CONFIRM,
                STATE_END
        };
        return Arrays.asList(result);
    }

}
