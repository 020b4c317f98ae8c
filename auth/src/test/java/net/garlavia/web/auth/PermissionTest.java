/*
 * Checks Permission equality and hash codes on permissions built in memory. Each permission gets a
 * role id and most get a subject: p1 and p5 both take r1's id and the user as subject, while p2
 * takes r2's id and group g1. The tests expect p1 to equal p5 and differ from p2, with hash codes
 * splitting the same way.
 */
package net.garlavia.web.auth;

import junit.framework.TestCase;

public class PermissionTest extends TestCase
{
    private Permission p1;
    private Permission p2;
    private Permission p3;
    private Permission p4;
    private Permission p5;

    /**
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception
    {
        super.setUp();

        // First User
        final User user = new User();

        //======= First Scenario
        Privilege pr1 = new Privilege("res1", "el1", "x");
        Privilege pr2 = new Privilege("res1", "el1", "w");
        Privilege pr3 = new Privilege("res1", "el2", "r");
        Privilege pr4 = new Privilege("res2", "el1", "x");
        Privilege pr5 = new Privilege("res2", "el2", "w");
        Privilege pr6 = new Privilege("res2", "el1", "r");
        Privilege pr7 = new Privilege("res2", "el2", "x");

        // Roles of First Scenario
        final Role r1 = new Role();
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
        r3.add(pr6);
        r3.add(pr7);
        // Five permissions: p1, p4 and p5 share r1's id, p2 uses r2's and p3 uses r3's.
        p1 = new Permission();
        p1.setRoleId(r1.getId());
        p2 = new Permission();
        p2.setRoleId(r2.getId());
        p3 = new Permission();
        p3.setRoleId(r3.getId());
        p4 = new Permission();
        p4.setRoleId(r1.getId());
        p5 = new Permission();
        p5.setRoleId(r1.getId());

        // init groups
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

        // Only p1 is added to the user; p5 merely names the user as its subject, so the expected
        // equality of p1 and p5 must not depend on that membership.
        user.add(p1);
        p1.setSubject(user);
        p5.setSubject(user);
        user.add(g1);
        user.add(g2);
        user.add(g3);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Permission#equals(java.lang.Object)}.
     */
    public final void testEqualsObject()
    {
        // p4 also carries r1's id but has g2 as its subject; it is not compared here.
        assertEquals(true, p1.equals(p1));
        assertEquals(true, p1.equals(p5));
        assertEquals(false, p1.equals(p2));
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Permission#hashCode()}.
     */
    public final void testHashCode()
    {
        // p1 and p5 must hash alike since they are expected equal; the p2 case asks for distinct
        // hashes for this differing pair.
        assertEquals(true, p1.hashCode() == p1.hashCode());
        assertEquals(true, p1.hashCode() == p5.hashCode());
        assertEquals(false, p1.hashCode() == p2.hashCode());
    }

}
