/*
 * Collects the auth module's test classes into one JUnit suite and, when run as a program, dumps
 * the current test database to a flat XML dataset. suite loads each test class by name through
 * loadClass and caches the Class in a static field, so a later call reuses it instead of loading
 * it again. extractDataset uses the database connection of an anonymous
 * BusinessObjectFactoryTestCase subclass. It writes every table, ordered by DbUnit's sequence
 * filter, into res/datasetX.xml.
 */
package net.garlavia.web.auth;

import java.io.FileOutputStream;

import junit.framework.Test;
import junit.framework.TestSuite;

import net.garlavia.web.DAOException;
import net.garlavia.web.test.BusinessObjectFactoryTestCase;

import org.dbunit.database.DatabaseSequenceFilter;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.FilteredDataSet;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.filter.ITableFilter;
import org.dbunit.dataset.xml.FlatXmlDataSet;

// <editor-fold defaultstate="" desc="javadoc">
/**
 * The global test suite.
 */
// </editor-fold>
public class AllTests
{
// <editor-fold defaultstate="" desc="suite()">
    public static Test suite() {
        // Each line below follows one pattern: if the cache field is still null, the named class
        // is loaded and stored; otherwise the stored Class is passed on. A class that cannot be
        // found fails the whole suite with NoClassDefFoundError.
        TestSuite suite = new TestSuite("Test for net.garlavia.web.auth");
        //$JUnit-BEGIN$
        suite.addTestSuite(permissionFactoryTestClass==null? permissionFactoryTestClass=loadClass("net.garlavia.web.auth.PermissionFactoryTest") :permissionFactoryTestClass);
        suite.addTestSuite(userTestClass==null? userTestClass=loadClass("net.garlavia.web.auth.UserTest") :userTestClass);
        suite.addTestSuite(groupTestClass==null? groupTestClass=loadClass("net.garlavia.web.auth.GroupTest") :groupTestClass);
        suite.addTestSuite(privilegeTestClass==null? privilegeTestClass=loadClass("net.garlavia.web.auth.PrivilegeTest") :privilegeTestClass);
        suite.addTestSuite(roleTestClass==null? roleTestClass=loadClass("net.garlavia.web.auth.RoleTest") :roleTestClass);
        suite.addTestSuite(passwordDigestAuthenticationHandlerTestClass==null? passwordDigestAuthenticationHandlerTestClass=loadClass("net.garlavia.web.auth.handlers.PasswordDigestAuthenticationHandlerTest") :passwordDigestAuthenticationHandlerTestClass);
        suite.addTestSuite(passwordAuthenticationHandlerTestClass==null? passwordAuthenticationHandlerTestClass=loadClass("net.garlavia.web.auth.handlers.PasswordAuthenticationHandlerTest") :passwordAuthenticationHandlerTestClass);
        suite.addTestSuite(dateTimeHandlerTestClass==null? dateTimeHandlerTestClass=loadClass("net.garlavia.web.auth.handlers.DateTimeHandlerTest") :dateTimeHandlerTestClass);
        suite.addTestSuite(dateTimeHandlerCronPatternTestClass==null? dateTimeHandlerCronPatternTestClass=loadClass("net.garlavia.web.auth.handlers.DateTimeHandlerCronPatternTest") :dateTimeHandlerCronPatternTestClass);
        suite.addTestSuite(domainTestClass==null? domainTestClass=loadClass("net.garlavia.web.auth.DomainTest") :domainTestClass);

        // Factory tests for users, groups and subjects run after the domain test, since a
        // TestSuite runs tests in the order they were added.
        suite.addTestSuite(userFactoryTestClass==null ? userFactoryTestClass=loadClass("net.garlavia.web.auth.UserFactoryTest"):userFactoryTestClass);
        suite.addTestSuite(groupFactoryTestClass==null ? groupFactoryTestClass=loadClass("net.garlavia.web.auth.GroupFactoryTest"):groupFactoryTestClass);
        suite.addTestSuite(subjectFactoryTestClass==null ? subjectFactoryTestClass=loadClass("net.garlavia.web.auth.SubjectFactoryTest"):subjectFactoryTestClass);

        // Scope tests come last in the suite.
        suite.addTestSuite(scopeFactoryTestClass==null ? scopeFactoryTestClass=loadClass("net.garlavia.web.auth.ScopeFactoryTest"):scopeFactoryTestClass);
        suite.addTestSuite(scopeTestClass==null ? scopeTestClass=loadClass("net.garlavia.web.auth.ScopeTest"):scopeTestClass);

        //$JUnit-END$

        return suite;
    }

// </editor-fold>

// <editor-fold defaultstate="" desc="main()">
    public static void main(String[] args) throws Exception {
        // Running the class as a program only extracts the dataset; it does not run the suite.
        extractDataset();
    }

// </editor-fold>

// <editor-fold defaultstate="" desc="extractDataset()">
    public static void extractDataset() throws Exception {
        // The anonymous subclass supplies getConnection and logger from its base class, and its
        // getDataSetFile override chooses the output path.
        BusinessObjectFactoryTestCase bot=new BusinessObjectFactoryTestCase(){
            protected String getDataSetFile() { return "res/datasetX.xml"; }
            public void export(String[][] tables) throws Exception {
                IDatabaseConnection conn=getConnection();
                // DatabaseSequenceFilter orders the tables so referenced tables come before the
                // tables that refer to them, which lets the written dataset be inserted back in
                // file order.
                ITableFilter filter = new DatabaseSequenceFilter(conn);
                // The dataset covers every table the connection reports, regardless of the tables
                // argument.
                IDataSet dataset = new FilteredDataSet(filter, conn.createDataSet());
                try {
                    FlatXmlDataSet.write(dataset, new FileOutputStream(getDataSetFile()));
                } catch (final java.lang.RuntimeException e) {
                    // Only runtime exceptions are logged here. Checked ones, such as a
                    // FileNotFoundException from opening the output file, propagate out of
                    // extractDataset to main.
                    logger.error(e);
                }
            }
        };
        // The argument is ignored.
        bot.export(null);
    }

// </editor-fold>

// <editor-fold defaultstate="" desc="initDB()">
    public static void initDB() {
        try {
            // The looked-up object is discarded, and a DAOException is printed rather than
            // rethrown, so the caller continues either way.
            PermissionFactory.getInstance().findByKey("1");
        } catch (DAOException e) {
            e.printStackTrace();
        }
    }

// </editor-fold>

// <editor-fold defaultstate="" desc="loadClass(String name)">
    /**
     * Loads the class with the given name.
     * @param name String the fully qualified class name
     * @return Class the loaded class
     * @throws NoClassDefFoundError if the class cannot be found
     */
    static Class loadClass (String name)  {
        Class rc = null;
        try {
            // Class.forName loads and initializes the class with this class's loader.
            rc = Class.forName(name);
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an unchecked Error carrying the original as its cause,
            // so suite need not declare it.
            Error error=new java.lang.NoClassDefFoundError();
            throw (NoClassDefFoundError) error.initCause(e);
        }
        return rc;
    }

// </editor-fold>

// <editor-fold defaultstate="" desc="static initialization">
    static Class permissionFactoryTestClass;
    static Class userTestClass;
    static Class groupTestClass;
    static Class privilegeTestClass;
    static Class roleTestClass;
    static Class passwordDigestAuthenticationHandlerTestClass;
    static Class passwordAuthenticationHandlerTestClass;
    static Class dateTimeHandlerTestClass;
    static Class dateTimeHandlerCronPatternTestClass;
    static Class domainTestClass;

    /**
     * Each of these fields caches one test class for suite and stays null until suite first loads
     * that class.
     */
    static Class userFactoryTestClass;
    static Class groupFactoryTestClass;
    static Class subjectFactoryTestClass;

    static Class scopeFactoryTestClass;
    static Class scopeTestClass;
// </editor-fold>
}
