/*
 * Tests User against a shared fixture: three users and a fourth object that share the username
 * "user" or differ from it, linked to roles, permissions and groups. setUp wires privileges into
 * roles, roles into permissions by role id, and permissions into groups and users. The tests check
 * which statuses allow login and logout, the static current-user guest check, the policy size, and
 * that equals and hashCode agree.
 */
package net.garlavia.web.auth;

import java.util.Set;

public class UserTest extends SubjectTest {

	private User user = new User();
	private User u1 = new User();
	private User u2 = new User();
	private User u3 = new User();
		
	/**
	 * Calls the superclass setup first, then builds the graph. user and u1 get identical
	 * permissions and groups, u3 gets only the shared username, and u2 gets a different name.
	 */
	protected void setUp() throws Exception {
		
		super.setUp();
		
		user.setUsername("user");
		u1.setUsername("user");
		u2.setUsername("u2");
		u3.setUsername("user");

		// define privilege set
		Privilege pr1 = new Privilege("res1", "el1", "x");
		Privilege pr2 = new Privilege("res1", "el1", "w");
		Privilege pr3 = new Privilege("res1", "el2", "r");
		Privilege pr4 = new Privilege("res2", "el1", "x");
		Privilege pr5 = new Privilege("res2", "el2", "w");
		Privilege pr6 = new Privilege("res2", "el1", "r");
		Privilege pr7 = new Privilege("res2", "el2", "x");
		
		// define role set
		Role r1 = new Role();
		r1.setDisplay("role 1");
		r1.add(pr1);
		r1.add(pr2);
		r1.add(pr3);
		Role r2 = new Role();
		r2.setDisplay("role 2");
		r2.add(pr4);
		r2.add(pr5);
		r2.add(pr6);
		Role r3 = new Role();
		r3.setDisplay("role 3");
		// pr6 goes into both r2 and r3, so those roles overlap on one privilege.
		r3.add(pr6);
		r3.add(pr7);
		
		// permissions
		Permission p1 = new Permission();
		// A permission holds only a role id, and p1 and p4 both name r1.
		p1.setRoleId(r1.getId());
		Permission p2 = new Permission();
		p2.setRoleId(r2.getId());
		Permission p3 = new Permission();
		p3.setRoleId(r3.getId());
		Permission p4 = new Permission();
		p4.setRoleId(r1.getId());
		
		// define groups
		Group g1 = new Group();
		g1.setDisplay("group 1");
		g1.add(p2);
		p2.setSubject(g1);
		Group g2 = new Group();
		g2.setDisplay("group 2");
		g2.add(p3);
		p3.setSubject(g2);
		g2.add(p4);
		p4.setSubject(g2);
		Group g3 = new Group();
		g3.setDisplay("group 3");
		
		// add permissions
		user.add(p1);
		// p2 sits on users directly and also inside g1.
		user.add(p2);
		u2.add(p2);
		u1.add(p1);
		u1.add(p2);
		p1.setSubject(user);

		// add groups
		user.add(g1);
		u2.add(g3);
		u1.add(g1);
		user.add(g2);
		u1.add(g2);
		// g3 holds no permissions, so adding it contributes only group membership.
		user.add(g3);
		u1.add(g3);
	}

	/**
	 * DISABLED and PENDING must raise AuthenticationException. ONLINE, ENABLED and GENERATED must
	 * not.
	 */
	public void testLogin () {
		
		try {
			user.setStatus(User.Status.DISABLED);
			user.login();
			fail();
		} catch ( AuthenticationException e ) {}
		
		try {
			user.setStatus(User.Status.PENDING);
			user.login();
			fail();
		} catch ( AuthenticationException e ) {}
		
		try {
			user.setStatus(User.Status.ONLINE);
			user.login();
		} catch ( AuthenticationException ae ) {
			fail();
		}
		
		try {
			user.setStatus(User.Status.ENABLED);
			user.login();
		} catch ( AuthenticationException ae ) {
			fail();
		}
		
		try {
			user.setStatus(User.Status.GENERATED);
			user.login();
		} catch ( AuthenticationException ae ) {
			fail();
		}
		
	}
	
	public void testLogout () {
		
		try {
			user.setStatus(User.Status.DISABLED);
			user.logout();
			fail();
		} catch ( AuthenticationException ae ) {}
		
		try {
			user.setStatus(User.Status.PENDING);
			user.logout();
			fail();
		} catch ( AuthenticationException ae ) {}
		
		try {
			user.setStatus(User.Status.ENABLED);
			user.logout();
		} catch ( AuthenticationException ae ) {
			fail();
		}
		
		try {
			user.setStatus(User.Status.ONLINE);
			user.logout();
		} catch ( AuthenticationException ae ) {
			fail();
		}
		
		try {
			user.setStatus(User.Status.GENERATED);
			user.logout();
		} catch ( AuthenticationException ae ) {
			fail();
		}
		
	}
	
	public void testIsGuestUser () {
		
		// User.set changes static state, and this test leaves GUEST as the current user.
		User.set(user);
		
		assertFalse( User.isGuest () );
		assertFalse( User.isGuest (user) );
		
		User.set(User.GUEST);
		
		assertTrue( User.isGuest () );
		assertTrue( User.isGuest(User.GUEST) );
		
	}
	
	public void testGetPolicy () throws Exception {
		
		// Reachable permissions are p1, p2, p3 and p4, where p1 and p4 share a role, against an
		// expected size of 3.
		Set permissions = (Set) user.getPolicy();
		
		assertEquals ( 3, permissions.size() );
		
	}
		
	public final void testEqualsObject() {

		assertEquals ( true, user.equals(user) );
		assertEquals ( true, user.equals(u1) );
		// u3 has no permissions or groups yet must equal user, so equality cannot depend on them.
		assertEquals ( true, user.equals(u3) );
		assertEquals ( false, user.equals(u2) );
		
	}

	public final void testHashCode() {
		
		// Each pairing mirrors testEqualsObject, keeping hashCode consistent with equals.
		assertEquals ( true, user.hashCode () == user.hashCode () );
		assertEquals ( true, user.hashCode () == u1.hashCode () );
		assertEquals ( true, user.hashCode () == u3.hashCode () );
		assertEquals ( false, user.hashCode () == u2.hashCode () );
	}

}
