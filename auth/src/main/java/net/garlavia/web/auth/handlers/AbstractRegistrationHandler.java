/*
 * Base for registration handlers that keeps the handler id and computes a state's successor from
 * the order of all states known to the domain's registrator.
 */
package net.garlavia.web.auth.handlers;

import java.util.List;

import net.garlavia.web.auth.RegistrationHandler;

/**
 * Handy superclass for registration handlers
 *
 */
public abstract class AbstractRegistrationHandler implements RegistrationHandler {

    public static final String STATE_REQUEST_INSERT = "STATE_REQUEST_INSERT";
    protected String id;

    protected static List getCompleteStateList() {
        return (new StateGraph(domain.getRegistrator())).getOrderedStateNodes();
    }

    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Rebuilds the ordered list for each lookup and matches the state by id; a state not in the
     * list gives index -1 and so yields the first state.
     */
    protected static String next(String state) {
        StateNode currentState = new StateNode(state);
        return getCompleteStateList().get(getCompleteStateList().indexOf(currentState) + 1).toString();
    }    
}
