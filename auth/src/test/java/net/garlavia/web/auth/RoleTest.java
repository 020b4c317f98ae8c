/*
 * Checks Role privilege lookup, equality and hash codes on roles built in memory. role and r1 get
 * the same display and the same three privileges, while r2 gets a different display and set. Here
 * pr1 carries "xw" on res1/el1, which the hasPrivilege test relies on.
 */
package net.garlavia.web.auth;

import junit.framework.TestCase;

public class RoleTest extends TestCase
{

    private Role r1;
    private Role r2;
    private Role r3;
    private Role role;

    protected void setUp() throws Exception
    {
        super.setUp();
        // Users
        final User user = new User();
        final User u1 = new User();
        final User u2 = new User();
        final User u3 = new User();
        user.setDisplay("user");
        u1.setDisplay("user");
        u2.setDisplay("u2");
        u3.setDisplay("user");

        //======= First Scenario
        Privilege pr1 = new Privilege("res1", "el1", "xw");
        Privilege pr2 = new Privilege("res1", "el1", "w");
        Privilege pr3 = new Privilege("res1", "el2", "r");
        Privilege pr4 = new Privilege("res2", "el1", "x");
        Privilege pr5 = new Privilege("res2", "el2", "w");
        Privilege pr6 = new Privilege("res2", "el1", "r");
        Privilege pr7 = new Privilege("res2", "el2", "x");

        // Roles of First Scenario
        role = new Role();
        r1 = new Role();
        r1.setDisplay("role 1");
        r1.add(pr1);
        r1.add(pr2);
        r1.add(pr3);
        role.setDisplay("role 1");
        role.add(pr1);
        role.add(pr2);
        role.add(pr3);
        r2 = new Role();
        r2.setDisplay("role 2");
        r2.add(pr4);
        r2.add(pr5);
        r2.add(pr6);
        r3 = new Role();
        r3.setDisplay("role 3");
        r3.add(pr6);
        r3.add(pr7);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Role#hasPrivilege(net.garlavia.web.auth.Privilege)}.
     */
    public final void testHasPrivilege()
    {
        // Same resource and element as pr1 and pr2: read is in neither, so it is refused, while
        // write is in both, so it is granted.
        Privilege priv = new Privilege("res1", "el1", "r");
        Privilege priv2 = new Privilege("res1", "el1", "w");
        assertFalse(role.hasPrivilege(priv));
        assertTrue(role.hasPrivilege(priv2));
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Role#equals(java.lang.Object)}.
     */
    public final void testEqualsObject()
    {
        assertEquals(true, role.equals(role));
        assertEquals(true, role.equals(r1));
        assertEquals(false, role.equals(r2));
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Role#hashCode()}.
     */
    public final void testHashCode()
    {
        // Equal roles must hash alike; the r2 case further expects this differing pair to hash
        // apart.
        assertEquals(true, role.hashCode() == role.hashCode());
        assertEquals(true, role.hashCode() == r1.hashCode());
        assertEquals(false, role.hashCode() == r2.hashCode());
    }

}
