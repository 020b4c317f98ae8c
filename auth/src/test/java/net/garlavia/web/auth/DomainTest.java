/*
 * Tests Domain against a database reloaded from res/dataset.xml before each test. It covers login
 * and logout with their refusals, concurrent digest logins, the logout action, privilege and role
 * checks, the configured handlers, a full registration run, and storing permissions and roles.
 * Servlet request and session objects are built as dynamic proxies that answer from plain maps, so
 * no servlet container is needed.
 */
package net.garlavia.web.auth;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DataAccessObject;
import net.garlavia.web.auth.handlers.AbstractAssociationRegistrationHandler;
import net.garlavia.web.auth.handlers.BusinessObjectAssociationRegistrationHandler;
import net.garlavia.web.auth.handlers.PasswordDigestAuthenticationHandler;
import net.garlavia.web.test.BusinessObjectFactoryTestCase;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionRedirect;
import org.dbunit.operation.DatabaseOperation;

/**
 * The Domain's jobs on res/dataset.xml, loaded anew before each test. Runs first of the auth tests
 * (alphabetical order), so GUEST is built once the data set holds the guest role.
 */
public class DomainTest extends BusinessObjectFactoryTestCase
{
	/**
	 * The singleton is shared by every test, so the handlers are built from the configuration only
	 * once.
	 */
	private Domain domain = Domain.getInstance();

	protected String getDataSetFile()
	{
		return "res/dataset.xml";
	}

	protected DatabaseOperation getSetUpOperation()
	{
		// CLEAN_INSERT empties the data set's tables and inserts its rows again, so every test
		// starts from the same users, groups and permissions.
		return DatabaseOperation.CLEAN_INSERT;
	}

	private static Credentials credentials(String username, String password)
	{
		Credentials credentials = new Credentials();
		credentials.setUsername(username);
		// The String overload encodes the password with the platform default charset.
		credentials.setSecret(password);
		return credentials;
	}

	private static Scope scope(Class type)
	{
		Scope scope = new Scope();
		// The scope carries only the class name as its type id.
		scope.setTypeId(type.getName());
		return scope;
	}

	public void testLoginLogout() throws Exception
	{
		// A successful login marks user1 ONLINE and makes it the current user; logout puts it back
		// to ENABLED with the guest current again.
		User user = domain.login(credentials("user1", "secret1"));
		assertEquals(User.Status.ONLINE, user.getStatus());
		assertSame(user, User.current());
		domain.logout(user);
		assertEquals(User.Status.ENABLED, user.getStatus());
		assertTrue(User.isGuest());
		// wrong password, unknown user, disabled user, pending user
		String[][] refused = { { "user1", "wrong", "Invalid credentials" }, { "nobody", "secret1", "Invalid credentials" },
			{ "user2", "secret2", "errors.activeness" }, { "user3", "secret3", "errors.activeness" } };
		// Each row holds a username, a password and the expected message. A wrong password and an
		// unknown user give the same "Invalid credentials", so the reply does not tell them apart,
		// while users 2 and 3 are refused with a resource key.
		for (int i = 0; i < refused.length; i++)
		{
			try
			{
				domain.login(credentials(refused[i][0], refused[i][1]));
				// fail throws an assertion error, which the catch below does not take, so an
				// accepted login ends the test.
				fail(refused[i][0]);
			}
			catch (AuthenticationException ae)
			{
				assertEquals(refused[i][2], ae.getMessage());
			}
		}
	}

	/**
	 * Logins at the same moment go through the one digest handler.
	 */
	public void testConcurrentLogins() throws Exception
	{
		// Both threads share one handler instance and one User, so any state the handler keeps
		// between calls is reached from two threads at once.
		final AuthenticationHandler digest = (AuthenticationHandler) domain.getHandler("digest");
		final User user1 = UserFactory.getInstance().findByUsername("user1");
		// Synchronized because both threads add to it.
		final List failures = Collections.synchronizedList(new ArrayList());
		Thread[] threads = new Thread[2];
		for (int i = 0; i < threads.length; i++)
		{
			threads[i] = new Thread()
			{
				public void run()
				{
					// 5000 calls per thread make overlapping calls likely; an exception is
					// recorded rather than lost inside the thread.
					for (int j = 0; j < 5000; j++)
					{
						try
						{
							digest.onLogin(user1, credentials("user1", "secret1"));
						}
						catch (Exception e)
						{
							failures.add(e);
						}
					}
				}
			};
			threads[i].start();
		}
		for (int i = 0; i < threads.length; i++)
		{
			// Joining before the assertion makes sure every failure has been counted.
			threads[i].join();
		}
		assertEquals(0, failures.size());
	}

	/**
	 * UserAction.logout logs out the session's user, and leaves a guest session as it is.
	 */
	public void testLogoutAction() throws Exception
	{
		final Map attributes = new HashMap();
		// getAttribute reads from the map and any other call is stored as a put of its first two
		// arguments, so only getAttribute and setAttribute may be called on this session.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpSession.class }, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				return method.getName().equals("getAttribute") ? attributes.get(args[0]) : attributes.put(args[0], args[1]);
			}
		});
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class }, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				// Every request method returns the session, so both getSession forms reach it.
				return session;
			}
		});
		User user = domain.login(credentials("user1", "secret1"));
		session.setAttribute(UserAction.USER, user);
		UserAction action = new UserAction();
		// The first logout finds a logged user and logs it out through Domain, which sets it back
		// to ENABLED.
		assertEquals("success", action.logout(null, request, null, null));
		assertEquals(User.Status.ENABLED, user.getStatus());
		// The second call finds the GUEST left by the first, so Domain.logout is skipped and GUEST
		// is stored again.
		assertEquals("success", action.logout(null, request, null, null));
		assertSame(User.GUEST, session.getAttribute(UserAction.USER));
	}

	/**
	 * user1: editor (scope of all subjects) and, through group 6, admin (scope of groups); user4:
	 * editor through group 7 (scope of groups).
	 */
	public void testAuthorise() throws Exception
	{
		User user1 = UserFactory.getInstance().findByUsername("user1");
		User user4 = UserFactory.getInstance().findByUsername("user4");
		Privilege read = new Privilege("document", "title", "r");
		Privilege send = new Privilege("mail", "send", "x");
		assertTrue(user1.hasPrivilege(read));
		assertTrue(user1.hasPrivilege(send));
		assertTrue(user4.hasPrivilege(read));
		// user4 reads documents through its editor role but cannot send mail, so sending comes
		// only from user1's admin role.
		assertFalse(user4.hasPrivilege(send));
		assertTrue(user1.isInRole(new Role("admin")));
		assertFalse(user1.isInRole(new Role("admin"), null, true));
		// For scopes of type Group, the only scope id where user1 holds admin is "6".
		assertEquals(Arrays.asList(new String[] { "6" }), user1.getAllowedScopes(new String[] { "admin" }, Group.class.getName()));
		Privilege edit = new Privilege("document", "*", "rw");
		// user1's all-subjects editor scope covers a User scope, while user4's groups-only editor
		// scope covers a Group scope but not a User one.
		assertTrue(user1.hasPrivilege(edit, scope(User.class)));
		assertFalse(user4.hasPrivilege(edit, scope(User.class)));
		assertTrue(user4.hasPrivilege(edit, scope(Group.class)));
	}

	public void testGuest() throws Exception
	{
		// GUEST draws on the guest role of the data set, which grants reading the home page but
		// not writing it.
		assertTrue(User.GUEST.isInRole(new Role("guest")));
		assertTrue(User.GUEST.hasPrivilege(new Privilege("page", "home", "r")));
		assertFalse(User.GUEST.hasPrivilege(new Privilege("page", "home", "w")));
	}

	public void testHandlers() throws Exception
	{
		assertTrue(domain.getHandler("digest") instanceof PasswordDigestAuthenticationHandler);
		// The digest handler authenticates but does not authorize, so the typed lookup returns
		// null rather than failing on a cast.
		assertNull(domain.getAuthorizationHandler("digest"));
		// The id comes from the configuration's id attribute, which Domain.init hands to setId.
		assertEquals("scope", domain.getAuthorizationHandler("scope").getId());
		assertTrue(domain.getRegistrator() instanceof BusinessObjectAssociationRegistrationHandler);
		// the chain's nodes are digest, scope and registration
		assertEquals(domain.getRegistrator().getStates(), ((RegistrationHandler) domain.getHandler("chain")).getStates());
		AuthenticationHandler md5 = (AuthenticationHandler) domain.getHandler("md5");
		User user1 = UserFactory.getInstance().findByUsername("user1");
		// A correct password passes without a value; a wrong one must raise
		// AuthenticationException, the only type the empty catch takes.
		md5.onLogin(user1, credentials("user1", "secret1"));
		try
		{
			md5.onLogin(user1, credentials("user1", "wrong"));
			fail();
		}
		catch (AuthenticationException ae)
		{
		}
	}

	public void testRegister() throws Exception
	{
		Map properties = new HashMap();
		properties.put("username", "newcomer");
		properties.put("password", "secret");
		properties.put(BusinessObjectAssociationRegistrationHandler.BUSINESS_OBJECT_ASSOCIATION_KEY, "42");
		String state = RegistrationHandler.STATE_START;
		// Each call runs one step and returns the next state; the loop stops at STATE_END or after
		// five calls, and the assertion below fails if five were not enough.
		for (int i = 0; i < 5 && !RegistrationHandler.STATE_END.equals(state); i++)
		{
			state = domain.register(properties, state);
		}
		assertEquals(RegistrationHandler.STATE_END, state);
		BusinessObjectFactory.close();
		User user = UserFactory.getInstance().findByUsername("newcomer");
		// Registration wrote the new user's id back into the properties, which is how later steps
		// find the user.
		assertEquals(properties.get("id"), String.valueOf(user.getId()));
		// A fresh registration leaves the user PENDING, the status that login refuses with
		// errors.activeness.
		assertEquals(User.Status.PENDING, user.getStatus());
		assertEquals("42", user.getProperties().get(BusinessObjectAssociationRegistrationHandler.BUSINESS_OBJECT_ASSOCIATION_KEY));
		// the password stays out of the redirect to the next step
		assertEquals(-1, RegisterAction.rewriteParams(properties, new ActionRedirect("/registered.jsp")).indexOf("secret"));

		// an update in the association state associates, and an existing user takes the new values
		user.setStatus(User.Status.ENABLED);
		properties.put(BusinessObjectAssociationRegistrationHandler.BUSINESS_OBJECT_ASSOCIATION_KEY, "43");
		properties.put("display", "Newcomer");
		// onUpdate in the association state stores the new value 43 and goes straight to
		// STATE_END, keeping the ENABLED status set above.
		assertEquals(RegistrationHandler.STATE_END, domain.getRegistrator().onUpdate(user, properties, AbstractAssociationRegistrationHandler.STATE_ASSOCIATION));
		assertEquals("43", user.getProperties().get(BusinessObjectAssociationRegistrationHandler.BUSINESS_OBJECT_ASSOCIATION_KEY));
		assertEquals(User.Status.ENABLED, user.getStatus());
		// the registered password logs the enabled user in
		domain.logout(domain.login(credentials("newcomer", "secret")));
		// Running the insert-update step again with the stored id applies the new display name.
		domain.register(properties, RegistrationHandler.STATE_INSERT_UPDATE);
		assertEquals("Newcomer", user.getDisplay());
		UserFactory.getInstance().remove(user);
	}

	public void testPermissionsAndRoles() throws Exception
	{
		// Key "0" finds nothing, so findPermission gives a new permission with id 0, which
		// updatePermission then stores.
		Permission permission = domain.findPermission("0");
		assertEquals(0, permission.getId());
		permission.setRoleId("guest");
		permission.setSubject(domain.findSubject("5"));
		domain.updatePermission(permission);
		BusinessObjectFactory.close();
		// Once stored, the permission carries its new id, which serves as the text key for the
		// lookups below.
		String key = String.valueOf(permission.getId());
		assertEquals(domain.findSubject("5"), domain.findPermission(key).getSubject());
		DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
		info.addFilter("roleId", DataAccessObject.SearchInfo.EQUAL, "guest");
		// The data set holds no guest permission, so the filter finds only the one just added.
		assertEquals(1, domain.listPermissions(info).size());
		domain.removePermission(key);
		// removePermission looks the key up first and removes what it found, so the same lookup
		// now returns null.
		assertNull(PermissionFactory.getInstance().findByKey(key));
		assertEquals("Guest", domain.findRole("guest").getDisplay());
		assertEquals(3, domain.listRoles(null).size());

		// PermissionAction.update leads back to the page of its subject: a user's or a group's
		final Map parameters = new HashMap();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class }, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				// Every request method answers from the parameter map by its first argument, so
				// only parameter reads can be made.
				return parameters.get(args[0]);
			}
		});
		ActionMapping mapping = new ActionMapping();
		// The third argument makes each forward a redirect.
		mapping.addForwardConfig(new ActionForward("user", "/user.do", true));
		mapping.addForwardConfig(new ActionForward("group", "/group.do", true));
		parameters.put("role-id", "");
		parameters.put("subject-id", "6");
		// Subject 6 is a group and subject 1 is a user, so update picks the matching forward and
		// appends the subject id to its path.
		assertEquals("/group.do?subject-id=6", new PermissionAction().update(null, request, null, mapping).getPath());
		parameters.put("subject-id", "1");
		assertEquals("/user.do?subject-id=1", new PermissionAction().update(null, request, null, mapping).getPath());
	}
}
