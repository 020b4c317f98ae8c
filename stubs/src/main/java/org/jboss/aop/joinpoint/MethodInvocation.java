/*
 * Stand-in for JBoss AOP's MethodInvocation, which no registry reachable here serves: only the
 * members the auth interceptors use.
 */
package org.jboss.aop.joinpoint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jboss.aop.advice.Interceptor;

/**
 * The invocation of a method on a target with its arguments.
 */
public class MethodInvocation extends Invocation {
	private final Method method;

	private final Object target;

	private final Object[] arguments;

	public MethodInvocation(Interceptor[] interceptors, Method method, Object target, Object[] arguments) {
		super(interceptors);
		this.method = method;
		this.target = target;
		this.arguments = arguments;
	}

	public Method getMethod() {
		return method;
	}

	/**
	 * Calls the method and throws what the method throws.
	 */
	protected Object invokeTarget() throws Throwable {
		try {
			return method.invoke(target, arguments);
		} catch (InvocationTargetException exception) {
			throw exception.getCause();
		}
	}
}
