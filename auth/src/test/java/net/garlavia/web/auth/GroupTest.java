/*
 * Builds users, privileges, roles, permissions and groups in memory and checks that Group equality
 * and hash codes agree. group, g1 and g4 share the display "group 1" while g2 has "group 2"; the
 * tests expect the first three to be equal and g2 to differ. The wider graph of users and
 * permissions only runs the add and setSubject calls during setup; no assertion reads it.
 */
package net.garlavia.web.auth;

public class GroupTest extends SubjectTest
{
    private Group group;
    private Group g1;
    private Group g4;
    private Group g2;
    private Group g3;

    /**
     * @see junit.framework.TestCase#setUp()
     */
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
        Permission p1 = new Permission();
        // Permissions store only the role's id as read here; p1 and p4 both point at r1, p2 at r2
        // and p3 at r3.
        p1.setRoleId(r1.getId());
        Permission p2 = new Permission();
        p2.setRoleId(r2.getId());
        Permission p3 = new Permission();
        p3.setRoleId(r3.getId());
        Permission p4 = new Permission();
        p4.setRoleId(r1.getId());

        // init groups
        group = new Group();
        g1 = new Group();
        g4 = new Group();
        group.setDisplay("group 1");
        g1.setDisplay("group 1");
        g4.setDisplay("group 1");
        // group and g1 both receive p2 while g4 receives nothing, so the expected equality of all
        // three means held permissions must not change Group equality.
        group.add(p2);
        g1.add(p2);
        p2.setSubject(g1);
        p2.setSubject(group);
        g2 = new Group();
        g2.setDisplay("group 2");
        g2.add(p3);
        p3.setSubject(g2);
        g2.add(p4);
        p4.setSubject(g2);
        g3 = new Group();
        g3.setDisplay("group 3");

        user.add(p1);
        u2.add(p2);
        u1.add(p1);
        p1.setSubject(user);
        // The same groups are added to more than one user: group, g1, g2 and g3 end up in both
        // user and u1, and g3 also in u2.
        user.add(group);
        user.add(g1);
        u2.add(g3);
        u1.add(group);
        u1.add(g1);
        user.add(g2);
        u1.add(g2);
        user.add(g3);
        u1.add(g3);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Group#equals(java.lang.Object)}.
     */
    public final void testEqualsObject()
    {
        // After the reflexive case, g4 shows equality holding between groups built separately that
        // hold different permissions.
        assertEquals(true, group.equals(group));
        assertEquals(true, group.equals(g1));
        assertEquals(true, group.equals(g4));
        assertEquals(false, group.equals(g2));
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Group#hashCode()}.
     */
    public final void testHashCode()
    {
        // Equal groups must hash alike under the Object contract; the g2 case further expects this
        // differing pair to hash apart, which the contract itself does not require.
        assertEquals(true, group.hashCode() == group.hashCode());
        assertEquals(true, group.hashCode() == g1.hashCode());
        assertEquals(true, group.hashCode() == g4.hashCode());
        assertEquals(false, group.hashCode() == g2.hashCode());
    }
}
