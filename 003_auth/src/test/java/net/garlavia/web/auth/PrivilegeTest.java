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
     * Test method for {@link net.garlavia.web.auth.Privilege#Privilege(java.lang.String, java.lang.String, byte)}.
     */
    public void testPrivilegeStringStringByte()
    {
        fail("Not yet implemented");
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#Privilege(java.lang.String, java.lang.String, java.lang.String)}.
     */
    public void testPrivilegeStringStringString()
    {
        fail("Not yet implemented");
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#Privilege(java.lang.String, java.lang.String, java.lang.String, java.lang.String)}.
     */
    public void testPrivilegeStringStringStringString()
    {
        fail("Not yet implemented");
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#setModifier(java.lang.String)}.
     */
    public void testSetModifierString()
    {
        fail("Not yet implemented");
    }

    /**
     * Test method for {@link net.garlavia.web.auth.Privilege#match(net.garlavia.web.auth.Privilege)}.
     */
    public void testMatch()
    {
        assertTrue(pr1.match(pr1));
        // These two use equals, not match, and check that inequality holds in both directions.
        assertFalse(pr1.equals(pr2));
        assertFalse(pr2.equals(pr1));
        assertTrue(pr1.match(pr3));
        // match is directional: the receiver "x" matches the argument "wx" because "wx" covers
        // "x".
        assertTrue(pr3.match(pr4));
        // Reversed, "wx" does not match "x", since "x" lacks "w".
        assertFalse(pr4.match(pr3));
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
        fail("Not yet implemented");
    }

}
