/*
 * Decides whether a request may proceed by comparing the actual scope in the request parameters
 * with the target scope. Both scope type names are loaded as classes, and a new target instance is
 * checked against the actual type. Any failure is logged and treated as a denial. The id comes
 * from init or setId.
 */
package net.garlavia.web.auth.handlers;

import java.util.Map;

import net.garlavia.web.auth.AuthorizationHandler;
import net.garlavia.web.auth.Scope;
import net.garlavia.web.auth.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScopeMethodAuthorizationHandler
    implements
        AuthorizationHandler
{
    private static final Log logger = LogFactory
            .getLog(ScopeMethodAuthorizationHandler.class);

    private String           id;

    public boolean onRequest(User user,
                             final Scope targetScope,
                             final Map parameters)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("onRequest(" + user + ", " + targetScope + ", "
                    + parameters + ") - start");
        }

        // The map is keyed by the Scope class object rather than a string. A missing entry makes
        // the next line throw, which ends in a denial.
        Scope actualScope = (Scope) parameters.get(Scope.class);
        try
        {
            Class actualScopeClass = Class.forName(actualScope.getType().getType());
            // newInstance needs a no-argument constructor on the target type. If the actual type
            // is a superclass of the target, access is granted.
            Class targetScopeClass = Class.forName(targetScope.getType().getType());

            // granted only if an instance of the target scope type is also of the actual scope type
            if (!actualScopeClass.isInstance(targetScopeClass.newInstance()))
            {
                return false;
            }

            return true;
        } catch (Exception e)
        {
            logger.warn("onRequest(" + user + ", " + targetScope + ", "
                    + parameters + ") - exception ignored", e);
        }

        return false;
    }

    /**
     * @see net.garlavia.web.auth.AuthorizationHandler#destroy()
     */
    public void destroy() throws Exception
    {
    }

    /**
     * @see net.garlavia.web.auth.AuthorizationHandler#getId()
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * @see net.garlavia.web.auth.AuthorizationHandler#init(java.util.Map)
     */
    public void init(Map parameters) throws Exception
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("init(" + parameters + ") - start");
        }

        // This replaces any id set earlier through setId. A missing "id" key leaves the id null.
        this.id = (String) parameters.get("id");
    }

    public void setId(String id)
    {
        this.id = id;
    }

}
