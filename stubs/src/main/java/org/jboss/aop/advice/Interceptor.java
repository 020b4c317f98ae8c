/*
 * Stand-in for JBoss AOP's Interceptor, which no registry reachable here serves: only the members
 * the auth interceptors use.
 */
package org.jboss.aop.advice;

import org.jboss.aop.joinpoint.Invocation;

/**
 * Advice run around an invocation; it goes on with the chain through invocation.invokeNext().
 */
public interface Interceptor {
	public String getName();

	public Object invoke(Invocation invocation) throws Throwable;
}
