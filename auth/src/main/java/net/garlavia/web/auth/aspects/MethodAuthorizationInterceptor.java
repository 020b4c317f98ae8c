/*
 * Guards method calls intercepted through JBoss AOP by checking the current user's privileges
 * before letting the call go on. invoke hands each method invocation to authorize. authorize turns
 * the method name into a property name and an access kind: read for getters and is-methods, write
 * for setters, execute otherwise. It then asks User.current() for a matching Privilege, scoped by
 * each parameter type. The call proceeds only when authorize returns true; otherwise
 * AuthorizationException is thrown and the target method never runs.
 */
package net.garlavia.web.auth.aspects;

import java.lang.reflect.Method;

import net.garlavia.web.BusinessException;
import net.garlavia.web.auth.AuthorizationException;
import net.garlavia.web.auth.Privilege;
import net.garlavia.web.auth.Scope;
import net.garlavia.web.auth.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.aop.advice.Interceptor;
import org.jboss.aop.joinpoint.Invocation;
import org.jboss.aop.joinpoint.MethodInvocation;

public class MethodAuthorizationInterceptor implements Interceptor {

    /**
     * Named after the runtime class, so subclasses log under their own name.
     */
    protected final Log logger = LogFactory.getLog(getClass());

    public MethodAuthorizationInterceptor() {
    }


    public String getName() {
        return "net.garlavia.web.auth.method";
    }


    public Object invoke(
            Invocation invocation) throws Throwable {

        boolean authorized = true;

        // Only method invocations carry a Method to derive a privilege from; any other invocation
        // kind skips the check, logs a warning and proceeds.
        if (invocation instanceof MethodInvocation) {
            MethodInvocation mi = (MethodInvocation)invocation;
            Method method = mi.getMethod();
            authorized = authorize(method);
            if (authorized) {
                return invocation.invokeNext();
            } else {
                throw new AuthorizationException();
            }
        } else {
            logger.warn("unusual authorization check on " + invocation);
            return invocation.invokeNext();
        }
    }


    protected boolean authorize(
            final Method method) throws BusinessException {

        boolean authorized = false;
        if (logger.isDebugEnabled()) {
            logger.debug("invoke(" + method.toString() +  ") - entered");
        }

        // Derive the property name from accessor-style method names
        char[] name = method.getName().toCharArray();
        Class[] scopes = method.getParameterTypes();
        String field = null;
        byte modifier = Privilege.EXECUTE;
        int index = 0;

        // The first letter picks the access kind even when the full prefix does not match: a
        // method called save is still checked as WRITE, with the whole name as field.
        switch (name[0]) {
        case 'g':
            if (name.length > 3 && name[1] == 'e' && name[2] == 't' ) {
                if (Character.isUpperCase(name[3])) {
                    index = 3;
                }
            }
            modifier = Privilege.READ;
            break;
        case 'i':
            if (name.length > 2 && name[1] == 's') {
                if (Character.isUpperCase(name[2])) {
                    index = 2;
                }
            }
            modifier = Privilege.READ;
            break;
        case 's':
            if (name.length > 3 && name[1] == 'e' && name[2] == 't' ) {
                if (Character.isUpperCase(name[3])) {
                    index = 3;
                }
            }
            modifier = Privilege.WRITE;
            break;
        default: break;
        }

        // Lowercases the first letter after the prefix and cuts the prefix off. For example,
        // getUserName gives index 3 and field userName, isActive gives active, and a bare set
        // (length 3) keeps index 0 and field set.
        name[index] = Character.toLowerCase(name[index]);
        field = (new String(name)).substring(index);

        User u = User.current();

        if (u != null) {

            Privilege p = new Privilege(method.getDeclaringClass().getName(), field);
            p.setModifier(modifier);
            if (logger.isDebugEnabled()) {
                logger.debug("comparing to privilege " + p);
            }

            // Without parameters a single unscoped check decides.
            if (scopes == null || scopes.length == 0) {
                authorized = u.hasPrivilege(p);
            } else if (scopes != null && scopes.length > 0) {
                // With parameters each type name becomes a Scope, and the first parameter type for
                // which the user lacks the privilege makes the result false and stops the loop.
                // For example, setPrice(Money) needs WRITE on field price, scoped to the Money
                // class name.
                authorized = true;
                for (int i = 0; i < scopes.length; i++) {
                    Scope s = null;
                    String typeId = scopes[i].getName();
                    if (typeId != null) {
                        s = new Scope();
                        s.setTypeId(typeId);
                    }
                    if (!u.hasPrivilege(p, s)) {
                        authorized = false;
                        break;
                    }
                }
            }
        } else {
            authorized = false;
        }
        return authorized;
    }
}
