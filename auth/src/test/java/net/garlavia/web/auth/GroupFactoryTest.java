/*
 * Runs the Group factory's lookup, listing, update and removal against stored data, reusing
 * SubjectFactoryTest's setup, dataset file and findByDisplay test while overriding its other
 * tests. Keys "6" and "8" must name groups in that data.
 */
package net.garlavia.web.auth;

import java.util.Collection;
import java.util.Iterator;

import net.garlavia.web.DataAccessObject;

public class GroupFactoryTest extends SubjectFactoryTest
{
    private GroupFactory factory;

    public GroupFactoryTest()
    {
    }

    /**
     * The parent's setup runs first and stores the SubjectFactory in the parent's own private
     * field; this class keeps a separate field for the GroupFactory singleton.
     */
    protected void setUp() throws Exception
    {
        super.setUp();
        factory = GroupFactory.getInstance();
    }

    /**
     * Test method for {@link net.garlavia.web.auth.GroupFactory#findByKey(java.lang.String)}.
     *
     * @throws Exception
     */
    public void testFindByKey() throws Exception
    {
        Group group = (Group)factory.findByKey("6");
        assertNotNull(group);
    }

    /**
     * Replaces the parent's exact count of 8 with a non-empty check. Every element must be exactly
     * the mapped class, so an instance of a subclass would fail the equality on getClass.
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
        Group group = (Group)factory.findByKey("8");
        group.setDisplay("I would like to be updated");
        factory.update(group);
        // A fresh lookup by key after update checks that the new display is what comes back, not
        // only what the local object holds.
        group = (Group)factory.findByKey("8");
        assertEquals("I would like to be updated", group.getDisplay());
    }

    /**
     * Test method for {@link net.garlavia.web.BusinessObjectFactory#remove(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testRemove() throws Exception
    {
        Group group = (Group)factory.findByKey("8");
        assertNotNull(group);
        factory.remove(group);
        // The lookup after removal is expected to return null rather than throw.
        group = (Group) factory.findByKey("8");
        assertSame(null, group);
    }
}
