/*
 * Composes handlers into one: it loads child handlers by the ids listed in its nodes property and
 * forwards each authentication, authorization, registration and destroy call to them in list
 * order. Each child receives only the calls of the interfaces it implements. Login and logout stop
 * at the first child that throws, authorization stops at the first child that denies, and
 * registration passes the state returned by one child on to the next. The state list joins the
 * children's lists end to end; it is built once and cached.
 */
package net.garlavia.web.auth.handlers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.garlavia.web.auth.AuthenticationHandler;
import net.garlavia.web.auth.AuthorizationException;
import net.garlavia.web.auth.AuthorizationHandler;
import net.garlavia.web.auth.Credentials;
import net.garlavia.web.auth.Domain;
import net.garlavia.web.auth.Handler;
import net.garlavia.web.auth.RegistrationHandler;
import net.garlavia.web.auth.Scope;
import net.garlavia.web.auth.User;

/**
 * Delegates methos to child list of nodes in the chain.
 * Nodes are executed in the order they are declared in the 
 * chain.
 * 
 * <p>
 * For use, create a new handler in the handler configuration file
 * and code apropriate keys listing apropriate child handlers. Only
 * handlres  previously registered under the same namespace can be 
 * used.
 * <p>
 * <br>
 *  
 *
 */
public class ChainHandler implements Handler, AuthenticationHandler, AuthorizationHandler, RegistrationHandler {
    
    private String id;
    
    /**
     * Children in declaration order; the same id listed twice is added, and called, twice.
     */
    private List handlers = new ArrayList();
    
    /**
     * Cache filled by the first getStates call.
     */
    private List states = new ArrayList();

    /**
     * @see net.garlavia.web.auth.Handler#getId()
     */
    public String getId() {
        return id;
    }

    /**
     * @see net.garlavia.web.auth.Handler#setId(java.lang.String)
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @see net.garlavia.web.auth.Handler#init(java.util.Map)
     */
    public void init(
            Map properties) throws Exception {
        // The nodes value is split on commas and each id is trimmed, so "a, b" loads a then b. A
        // missing nodes key passes null to StringTokenizer, which throws NullPointerException.
        StringTokenizer st = new StringTokenizer((String)properties.get("nodes"), ",");
        while (st.hasMoreTokens()) {
            String node = st.nextToken().trim();
            Handler h = Domain.getInstance().getHandler(node);
            handlers.add(h);
        }
    }

    /**
     * @see net.garlavia.web.auth.AuthenticationHandler#onLogin(net.garlavia.web.auth.User, net.garlavia.web.auth.Credentials)
     */
    public void onLogin(
            User current, 
            Credentials creds) throws Exception {
        // Every authentication child is called in order; the first exception stops the rest and
        // reaches the caller.
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            Handler h = (Handler) it.next();
            if (h instanceof AuthenticationHandler) {
                ((AuthenticationHandler)h).onLogin(current, creds);
            }
        }
    }

    /**
     * @see net.garlavia.web.auth.AuthenticationHandler#onLogout(net.garlavia.web.auth.User)
     */
    public void onLogout(
            User current) throws Exception {
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            Handler h = (Handler) it.next();
            if (h instanceof AuthenticationHandler) {
                ((AuthenticationHandler)h).onLogout(current);
            }
        }
    }

    /**
     * @see net.garlavia.web.auth.AuthorizationHandler#onRequest(net.garlavia.web.auth.User, net.garlavia.web.auth.Scope, java.util.Map)
     */
    public boolean onRequest(
            User current, 
            Scope scope, 
            Map props) throws AuthorizationException {
        // Starts allowed, so a chain with no authorization child permits every request; the loop
        // condition ends at the first false.
        boolean result = true;
        for (Iterator it = handlers.iterator(); result && it.hasNext();) {
            Handler h = (Handler) it.next();
            if (h instanceof AuthorizationHandler) {
                result = ((AuthorizationHandler)h).onRequest(current, scope, props);
            }
        }
        return result;
    }

    /**
     * @see net.garlavia.web.auth.RegistrationHandler#onRegister(java.util.Map, java.lang.String)
     */
    public String onRegister(
            Map registrationProperties, 
            String registrationState) throws Exception {
        // Each registration child receives the state returned by the one before it: if the first
        // turns S1 into S2, the second is called with S2, and the last child's result is returned.
        String result = registrationState;
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            Handler h = (Handler) it.next();
            if (h instanceof RegistrationHandler) {
                result = ((RegistrationHandler)h).onRegister(registrationProperties, result);
            }
        }
        return result;
    }

    /**
     * @see net.garlavia.web.auth.RegistrationHandler#onUpdate(net.garlavia.web.auth.User, java.util.Map, java.lang.String)
     */
    public String onUpdate(
            User user, 
            Map registrationProperties, 
            String registrationState) throws Exception {
        String result = registrationState;
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            Handler h = (Handler) it.next();
            if (h instanceof RegistrationHandler) {
                result = ((RegistrationHandler)h).onUpdate(user, registrationProperties, result);
            }
        }
        return result;
    }

    /**
     * @see net.garlavia.web.auth.RegistrationHandler#getStates()
     */
    public synchronized List getStates() {
        // Empty means not yet built; if no child contributes states it stays empty and the
        // children are scanned again on each call. Duplicate ids across children are kept, and the
        // cached list itself is returned, so callers share it.
        if (states.isEmpty()) {
            for (Iterator it = handlers.iterator(); it.hasNext();) {
                Handler h = (Handler) it.next();
                if (h instanceof RegistrationHandler) {
                    states.addAll(((RegistrationHandler)h).getStates());
                }
            }
        }
        return states;
    }

    /**
     * @see net.garlavia.web.auth.Handler#destroy()
     */
    public void destroy() throws Exception {
        // Every child is destroyed, whatever interfaces it implements; an exception stops the
        // remaining ones.
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            Handler h = (Handler) it.next();
            h.destroy();
        }
    }

}
