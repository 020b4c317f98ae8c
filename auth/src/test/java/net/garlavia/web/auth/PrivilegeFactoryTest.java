/*
 * Exercises the Privilege factory singleton against existing stored data: lookup and listing must
 * find at least one privilege, update must accept a new privilege, and removal must accept the
 * privilege with key "1". It extends TestCase directly, so no dataset file is named here.
 */
package net.garlavia.web.auth;

import java.util.Collection;

import junit.framework.TestCase;

import net.garlavia.web.DataAccessObject;

public class PrivilegeFactoryTest extends TestCase
{

    /**
     * Test method for {@link net.garlavia.web.auth.PrivilegeFactory#findByKey(java.lang.String)}.
     */
    public void testFindByKey() throws Exception
    {
        PrivilegeFactory factory = PrivilegeFactory.getInstance();
        Privilege privilege = (Privilege)factory.findByKey("1");
        assertNotNull(privilege);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.PrivilegeFactory#list(net.garlavia.web.DataAccessObject.SearchInfo)}.
     */
    public void testList() throws Exception
    {
        DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
        PrivilegeFactory factory = PrivilegeFactory.getInstance();
        Collection privileges = factory.list(info);
        assertNotNull(privileges);
        assertTrue(privileges.size() > 0);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.PrivilegeFactory#update(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testUpdate() throws Exception
    {
        // A newly built, unsaved privilege goes to update; nothing is read back, so the test
        // passes as long as no exception is raised.
        Privilege privilege = new Privilege();
        privilege.setElement("");
        // The element is empty.
        privilege.setModifier(Privilege.EXECUTE);
        privilege.setResource("boundle");
        PrivilegeFactory factory = PrivilegeFactory.getInstance();
        factory.update(privilege);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.PrivilegeFactory#remove(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testRemove() throws Exception
    {
        PrivilegeFactory factory = PrivilegeFactory.getInstance();
        Privilege privilege = (Privilege)factory.findByKey("1");
        assertNotNull(privilege);
        // Only the call itself is checked; no lookup follows the removal.
        factory.remove(privilege);
    }

}
