/*
 * Stand-in for JBoss AOP's Invocation, which no registry reachable here serves: only the members
 * the auth interceptors use.
 */
package org.jboss.aop.joinpoint;

import org.jboss.aop.advice.Interceptor;

/**
 * One call through a chain of interceptors: each invokeNext runs the next interceptor, and after
 * the last one the target itself.
 */
public abstract class Invocation {
	private final Interceptor[] interceptors;

	private int next = 0;

	protected Invocation(Interceptor[] interceptors) {
		this.interceptors = interceptors;
	}

	public Object invokeNext() throws Throwable {
		if (next < interceptors.length) {
			return interceptors[next++].invoke(this);
		}
		return invokeTarget();
	}

	/**
	 * Runs the target at the end of the chain.
	 */
	protected abstract Object invokeTarget() throws Throwable;
}
