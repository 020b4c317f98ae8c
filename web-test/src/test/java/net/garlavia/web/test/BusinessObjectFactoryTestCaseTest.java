/*
 * Exercises BusinessObjectFactoryTestCase through two small subclasses whose only override is the
 * data set file path they return. Most tests call one inherited lifecycle method or getter on a
 * fresh instance and check that it completes or returns non-null. The export test writes one table
 * to a generated XML file and checks that the file now exists and is not empty.
 */
package net.garlavia.web.test;

import java.io.File;

import junit.framework.TestCase;

import net.garlavia.web.BusinessObject;

public class BusinessObjectFactoryTestCaseTest extends TestCase {
    
    private BusinessObjectFactoryTestCase mock;

    @Override
    public void setUp() {
        // A new instance is built before every test, so no test sees state left by another.
        mock = new NullBusinessObjectFactoryTestCase();
    }

    public void testSetUp() throws Exception {
        mock.setUp();
    }
    
    public void testTearDown() throws Exception {
        mock.tearDown();
    }

    public void testGetConfigurationFile() throws Exception {
        assertNotNull(mock.getConfigurationFile());
    }

    public void testGetConnection() throws Exception {
        assertNotNull(mock.getConnection());
    }

    public void testGetDataSet() throws Exception {
        assertNotNull(mock.getDataSet());
    }

    public void testGetSetUpOperation() throws Exception {
        assertNotNull(mock.getSetUpOperation());
    }

    public void testGetTearDownOperation() throws Exception {
        assertNotNull(mock.getTearDownOperation());
    }

    public void testGetDataSetFile() {
        // The expected path must match the override in NullBusinessObjectFactoryTestCase.
        assertEquals("res/dataset.xml", mock.getDataSetFile());
    }
    
    public void testExport() throws Exception {
        mock.setUp();
        // The first instance is set up, then replaced by one whose data set file is
        // etc/generated.xml, and export runs on that replacement.
        mock = new ExportBusinessObjectFactoryTestCase();
        String[][] tables = new String[1][];
        tables[0] = new String[] { "test", null };
        File file = new File(mock.getDataSetFile());
        // Deleting any earlier file means the later exists and length checks can only pass if this
        // export wrote it.
        if (file.exists()) file.delete();
        mock.export(tables);
        assertTrue(file.exists());
        assertTrue(file.length() > 0);
    }
    
    private static class NullBusinessObjectFactoryTestCase extends BusinessObjectFactoryTestCase {
        @Override
        protected String getDataSetFile() {
            return "res/dataset.xml";
        }
    }
    
    private static class ExportBusinessObjectFactoryTestCase extends BusinessObjectFactoryTestCase {
        @Override
        protected String getDataSetFile() {
            return "etc/generated.xml";
        }
    }
    
    /**
     * A minimal BusinessObject with a single long id, which stays 0 until set.
     */
    public static class NullBusinessObject extends BusinessObject {

        private static final long serialVersionUID = 1L;
        
        private long id;        

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
        
    }
}
