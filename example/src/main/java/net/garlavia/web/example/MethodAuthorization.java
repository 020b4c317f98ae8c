package net.garlavia.web.example;

import java.lang.reflect.Method;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.auth.Credentials;
import net.garlavia.web.auth.Domain;
import net.garlavia.web.auth.Group;
import net.garlavia.web.auth.Permission;
import net.garlavia.web.auth.Subject;
import net.garlavia.web.auth.User;
import net.garlavia.web.auth.aspects.MethodAuthorizationInterceptor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.aop.advice.Interceptor;
import org.jboss.aop.joinpoint.MethodInvocation;

/**
 * Does by hand what JBoss AOP does for a woven business object: each call of a permission's
 * getSubject and setSubject goes through a MethodInvocation whose interceptor chain holds the
 * MethodAuthorizationInterceptor. The getter asks for read access; the setter asks for write
 * access within a scope of its argument's type, Subject. The calls run once as the guest, nobody
 * logged in, and once as admin logged in through the auth Domain; each prints what it gave.
 */
public class MethodAuthorization {

	private static final Log logger = LogFactory.getLog(MethodAuthorization.class);

	private static final Interceptor[] CHAIN = { new MethodAuthorizationInterceptor() };

	/**
	 * Runs the method on the target through the chain and prints the value or the exception.
	 */
	private static void call(Object target, String name, Class type, Object argument) throws Exception {
		Method method = (type == null) ? target.getClass().getMethod(name, new Class[0])
				: target.getClass().getMethod(name, new Class[] { type });
		Object[] arguments = (type == null) ? new Object[0] : new Object[] { argument };
		String result;
		try {
			Object value = new MethodInvocation(CHAIN, method, target, arguments).invokeNext();
			if (value instanceof Subject) {
				result = "returned " + ((Subject) value).getDisplay();
			} else {
				result = "returned " + value;
			}
		} catch (Throwable t) {
			result = "threw " + t.getClass().getName();
		}
		System.out.println("  " + name + " as " + User.current().getDisplay() + ": " + result);
	}

	public static void main(String[] args) throws Exception {
		if (logger.isDebugEnabled()) logger.debug("main() - start");

		try {
			Group staff = new Group();
			staff.setDisplay("staff");
			Group group = new Group();
			group.setDisplay("editors");
			Permission permission = new Permission();
			permission.setRoleId("editor");
			permission.setSubject(staff);

			System.out.println("without the privilege (nobody logged in):");
			call(permission, "getSubject", null, null);
			call(permission, "setSubject", Subject.class, group);

			Credentials credentials = new Credentials();
			credentials.setUsername("admin");
			credentials.setSecret("admin");
			Domain.getInstance().login(credentials);

			System.out.println("with the privilege (admin logged in):");
			call(permission, "getSubject", null, null);
			call(permission, "setSubject", Subject.class, group);
			call(permission, "getSubject", null, null);
		} finally {
			BusinessObjectFactory.close();
		}
	}
}
