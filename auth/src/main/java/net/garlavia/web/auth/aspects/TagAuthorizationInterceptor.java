/*
 * Tag-level authorization interceptor known by a fixed name; its invoke returns null without
 * proceeding to the next interceptor.
 */
package net.garlavia.web.auth.aspects;

import org.jboss.aop.advice.Interceptor;
import org.jboss.aop.joinpoint.Invocation;

public class TagAuthorizationInterceptor implements Interceptor {


    public String getName() {
        return "net.garlavia.web.auth.tag";
    }


    public Object invoke(
            Invocation invocation) throws Throwable {
        return null;
    }

}
