/*
 * Exercises the Scope factory and its nested type factory against the data in res/dataset.xml. The
 * scope tests look up, list, store and remove scopes, and testListTypes checks that the type
 * factory returns the very same Type instance from listing, from lookup by key and from listing
 * again after an update.
 */
package net.garlavia.web.auth;

import java.util.Collection;

import net.garlavia.web.DataAccessObject;
import net.garlavia.web.test.BusinessObjectFactoryTestCase;

public class ScopeFactoryTest extends BusinessObjectFactoryTestCase
{

    /**
     * Test method for {@link net.garlavia.web.auth.ScopeFactory#findByKey(java.lang.String)}.
     */
    public void testFindByKey() throws Exception
    {
        ScopeFactory factory = ScopeFactory.getInstance();
        Scope scope = (Scope)factory.findByKey("1");
        assertNotNull(scope);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.ScopeFactory#list(net.garlavia.web.DataAccessObject.SearchInfo)}.
     */
    public void testList() throws Exception
    {
        DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
        ScopeFactory factory = ScopeFactory.getInstance();
        Collection scopes = factory.list(info);
        assertNotNull(scopes);
        assertTrue(scopes.size() > 0);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.ScopeFactory#update(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testUpdate() throws Exception
    {
        // The new scope's type id is set to the type string of a Type built here, the full class
        // name of User, not to the id of a stored Type.
        Scope scope = new Scope();
        scope.setKey("Prova");
        Scope.Type type = new Scope.Type();
        type.setType(User.class.getName());
        scope.setTypeId(type.getType());
        ScopeFactory factory = ScopeFactory.getInstance();
        factory.update(scope);
    }

    /**
     * Test method for {@link net.garlavia.web.auth.ScopeFactory#remove(net.garlavia.web.BusinessObject)}.
     *
     * @throws Exception
     */
    public void testRemove() throws Exception
    {
        ScopeFactory scopeFactory = ScopeFactory.getInstance();
        Scope scope = (Scope)scopeFactory.findByKey("1");
        assertNotNull(scope);
        scopeFactory.remove(scope);
    }

    /**
     * The type factories list the scope types themselves.
     */
    public void testListTypes() throws Exception
    {
        // list is called with null search info; the first listed type must then be the identical
        // object, not just an equal one, that findByKey returns for its id.
        Scope.Type type = (Scope.Type) ScopeFactory.TypeFactory.getInstance().list(null).iterator().next();
        assertSame(type, ScopeFactory.TypeFactory.getInstance().findByKey(type.getId()));
        // A separately constructed TypeFactory updates the type, and its first listed element must
        // still be that same instance.
        TypeFactory factory = new TypeFactory();
        factory.update(type);
        assertSame(type, factory.list(null).iterator().next());
    }

    /* (non-Javadoc)
     * @see net.garlavia.web.test.BusinessObjectFactoryTestCase#getDataSetFile()
     */
    protected String getDataSetFile()
    {
        // Dataset path the base test case reads; SubjectFactoryTest names the same file.
        return "res/dataset.xml";
    }
}
