/*
 * Runs the Subject factory's lookup, listing, update, removal and findByDisplay against
 * res/dataset.xml, and is the base class of GroupFactoryTest and UserFactoryTest. Those subclasses
 * inherit its setup, data file, schema setting and findByDisplay test, and override its other
 * tests with type-specific versions.
 */
package net.garlavia.web.auth;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.garlavia.web.DataAccessObject;
import net.garlavia.web.test.BusinessObjectFactoryTestCase;

public class SubjectFactoryTest extends BusinessObjectFactoryTestCase
{
    private SubjectFactory factory;

    public SubjectFactoryTest()
    {
    }

    protected void setUp() throws Exception
    {
        super.setUp();
        factory = SubjectFactory.getInstance();
    }

    /**
     * Test method for {@link net.garlavia.web.auth.SubjectFactory#findByKey(java.lang.String)}.
     *
     * @throws Exception
     */
    public void testFindByKey() throws Exception
    {
        Subject subject = (Subject)factory.findByKey("1");
        assertNotNull(subject);
    }

    public void testList() throws Exception
    {
        DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
        Collection subjects = factory.list(info);
        assertNotNull(subjects);
        // Exactly 8 subjects of all kinds are expected here; the subclasses replace this with a
        // non-empty check on their own type.
        assertEquals(8, subjects.size());
    }

    /**
     * Test method for {@link net.garlavia.web.BusinessObjectFactory#update(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testUpdate() throws Exception
    {
        Subject subject = (Subject)factory.findByKey("1");
        subject.setDisplay("I would like to be updated");
        // Two single properties are set and then a whole map is passed in; no read-back follows,
        // so the test only asks that update accepts a subject carrying properties without
        // throwing.
        subject.setProperty("first", "firstProperty");
        subject.setProperty("second", "secondProperty");
        Map properties = new HashMap();
        properties.put("sample", "not change");
        properties.put("address", "sample@mail.example");
        subject.setProperties(properties);
        factory.update(subject);
    }

    /**
     * Test method for {@link net.garlavia.web.BusinessObjectFactory#remove(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testRemove() throws Exception
    {
        Subject subject = (Subject)factory.findByKey("1");
        assertNotNull(subject);
        factory.remove(subject);
    }

    public void testFindByDisplay() throws Exception
    {
        // Lookup by display text rather than by key; "user1" must be a display present in the
        // dataset.
        Subject subject = SubjectFactory.getInstance().findByDisplay("user1");
        assertNotNull(subject);
    }

    /**
     * Returns the initial DataSet file.
     *
     * @return location of the dataset file.
     */
    protected String getDataSetFile()
    {
        return "res/dataset.xml";
    }

    protected String getSchema()
    {
        return null;
    }
}
