/*
 * Drives a registration through its states: it saves the user's properties in the insert/update
 * state, then attaches extra data to that user in the association state, leaving the saving and
 * attaching to subclasses through updateUser and associate. Each step returns the following state
 * as computed by next, so a caller feeds the returned state back in on its next call. The user id
 * written into the properties after saving lets the association step find the user again.
 */
package net.garlavia.web.auth.handlers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.garlavia.web.BusinessException;
import net.garlavia.web.auth.User;

/**
 * Common part in association registration handler
 * 
 *
 */
public abstract class AbstractAssociationRegistrationHandler extends AbstractRegistrationHandler {

    public static final String STATE_ASSOCIATION = "STATE_ASSOCIATION";

    public static final String USER_ID_KEY = "id";
    

    public String onRegister(
            final Map registrationProperties,
            String registrationState)  throws Exception {
        String transitState;
        String userId = (String)registrationProperties.get(USER_ID_KEY);
        
        User user = null;
        // A missing, blank or "0" id means no stored user yet.
        if (userId != null && ! (userId.trim().equals("")) && ! (userId.equals("0")) ) {
            user = domain.findUser(userId);
        }

        // Start and request-insert are advanced only once. If the complete order matches
        // getStates, STATE_START becomes STATE_REQUEST_INSERT and falls through to the last
        // branch, which returns it.
        if (registrationState.equals(STATE_START) || registrationState.equals(STATE_REQUEST_INSERT)) {
            registrationState = next(registrationState);
        }

        if (registrationState.equals(STATE_INSERT_UPDATE)) {
            user = updateUser(registrationProperties, user);
            // Written back so a later association call finds the saved user by this id.
            registrationProperties.put(USER_ID_KEY, String.valueOf(user.getId()));
            transitState = next(registrationState);
        } else if (registrationState.equals(STATE_ASSOCIATION)) {
            if (user == null) {
                throw new BusinessException("Illegal state for step: '" + registrationState + "' user not on db");
            }
            user = associate(registrationProperties, user);
            transitState = next(registrationState);
        } else {
            // Other states, such as STATE_END, are returned as given.
            transitState = registrationState;
        }
        
        return transitState;
    }

    protected abstract User associate(
            final Map registrationProperties,
            final User user) throws BusinessException;


    public String onUpdate(
            User user,
            final Map registrationProperties,
            String registrationState) throws Exception {

        // Unlike onRegister, the state always advances, even when no association happened.
        if (registrationState.equals(STATE_ASSOCIATION)) {
            user = associate(registrationProperties, user);
        }
        return next(registrationState);
    }

    protected abstract User updateUser(
            final Map registrationProperties,
            final User user) throws BusinessException;

    public List getStates() {
        String[] result = new String[] {
            STATE_START,
            STATE_REQUEST_INSERT,
            STATE_INSERT_UPDATE,
            STATE_ASSOCIATION,
            STATE_END
        };
        return Arrays.asList(result);
    }

    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
}
