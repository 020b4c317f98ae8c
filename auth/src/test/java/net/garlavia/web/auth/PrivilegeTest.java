package net.garlavia.web.auth;

import junit.framework.TestCase;

public class PrivilegeTest extends TestCase
{
    private Privilege pr1, pr2, pr3, pr4, any;

    /**
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception
    {
        super.setUp();
        pr1 = new Privilege("res1", "el1", "x");
        pr2 = new Privilege("res1", "el1", "w");
        pr3 = new Privilege("res1", "el1", "x");
        pr4 = new Privilege("res1", "el1", "wx");
        // "any" has a null modifier; none of the current assertions use it.
        any = new Privilege("res1", "el1", null);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#hashCode()}.
     */
    public void testHashCode()
    {
        assertTrue(pr1.hashCode() == pr1.hashCode());
        // Same resource and element but "x" versus "w" must give different hashes.
        assertFalse(pr1.hashCode() == pr2.hashCode());
        // pr1 and pr3 are separate objects with equal fields, so the hash depends on field values.
        assertTrue(pr1.hashCode() == pr3.hashCode());
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#setModifier(java.lang.String)}.
     */
    public void testSetModifierString()
    {
        pr1.setModifier("rW");
        assertEquals(Privilege.READ + Privilege.WRITE, pr1.getModifier());
        pr1.setModifier("xq");
        assertEquals(Privilege.EXECUTE, pr1.getModifier());
        pr1.setModifier("*");
        assertEquals(7, pr1.getModifier());
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#includes(net.garlavia.web.auth.Privilege)}.
     */
    public void testMatch()
    {
        assertTrue(pr1.includes(pr1));
        // These two use equals, not includes, and check that inequality holds in both directions.
        assertFalse(pr1.equals(pr2));
        assertFalse(pr2.equals(pr1));
        assertTrue(pr3.includes(pr1));
        // includes is directional: the receiver "wx" includes the argument "x" because "wx"
        // covers "x".
        assertTrue(pr4.includes(pr3));
        // Reversed, "x" does not include "wx", since "x" lacks "w".
        assertFalse(pr3.includes(pr4));
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#equals(java.lang.Object)}.
     */
    public void testEqualsObject()
    {
        assertTrue(pr1.equals(pr1));
        assertFalse(pr1.equals(pr2));
        // Equality is by value, since pr1 and pr3 are distinct instances.
        assertTrue(pr1.equals(pr3));
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#compareTo(java.lang.Object)}.
     */
    public void testCompareTo()
    {
        assertTrue(pr1.compareTo(pr2) > 0);
        assertEquals(0, pr1.compareTo(pr3));
        assertTrue(pr1.compareTo(new Privilege("res0", "el1", "x")) > 0);
    }

}
