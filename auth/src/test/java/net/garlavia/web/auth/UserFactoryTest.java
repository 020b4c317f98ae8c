/*
 * Runs the User factory's lookup, listing, update, removal and username search against the dataset
 * inherited from SubjectFactoryTest, overriding the parent's tests with User-specific versions.
 * Key "1" must name a user; testRemove deletes it and expects the next lookup to yield null.
 */
package net.garlavia.web.auth;

import java.util.Collection;
import java.util.Iterator;

import junit.framework.Assert;

import net.garlavia.web.DataAccessObject;

public class UserFactoryTest extends SubjectFactoryTest
{
    private UserFactory factory;

    public UserFactoryTest()
    {
    }

    protected void setUp() throws Exception
    {
        super.setUp();
        factory = UserFactory.getInstance();
    }

    /**
     * Test method for {@link net.garlavia.web.auth.UserFactory#findByKey(java.lang.String)}.
     *
     * @throws Exception
     */
    public void testFindByKey() throws Exception
    {
        User user = (User)factory.findByKey("1");
        assertNotNull(user);
    }

    /**
     * Each listed element must be exactly User, the mapped class, so the list may hold no other
     * kind of subject.
     */
    public void testList() throws Exception
    {
        DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
        Collection subjects = factory.list(info);
        assertNotNull(subjects);
        assertTrue(subjects.size() > 0);
        for (Iterator it = subjects.iterator(); it.hasNext();)
        {
            Object element = it.next();
            assertEquals(factory.getMappedClass(), element.getClass());
        }
    }

    /**
     * Test method for {@link net.garlavia.web.BusinessObjectFactory#update(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testUpdate() throws Exception
    {
        User user = (User)factory.findByKey("1");
        user.setDisplay("I would like to be updated");
        factory.update(user);
        // Reading the user again by key checks that the new display comes back from a fresh
        // lookup.
        user = (User)factory.findByKey("1");
        assertEquals("I would like to be updated", user.getDisplay());
    }

    /**
     * Test method for {@link net.garlavia.web.BusinessObjectFactory#remove(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testRemove() throws Exception
    {
        User user = (User)factory.findByKey("1");
        assertNotNull(user);
        factory.remove(user);
        user = (User) factory.findByKey("1");
        assertNull(user);
    }

    /**
     * Test method for {@link UserFactory#findByUsername(String)}.
     */

    public void testFindByUsername() throws Exception
    {
        // An unknown username is expected to yield null rather than an exception; "user0" must be
        // absent from the data and "user1" present.
        User user = factory.findByUsername("user0");
        Assert.assertNull(user);
        user = factory.findByUsername("user1");
        Assert.assertNotNull(user);
    }
}
