package net.garlavia.web.auth;

import net.garlavia.web.BusinessObjectFactory;

/**
 * Singleton factory whose mapped class is Privilege.
 */
public class PrivilegeFactory extends BusinessObjectFactory
{
    private static PrivilegeFactory instance;

    static Class privilegeClass;

    private PrivilegeFactory()
    {
        super();
    }

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized PrivilegeFactory getInstance()
    {
        if (instance == null)
        {
            instance = new PrivilegeFactory();
        }
        return instance;
    }

    /* (non-Javadoc)
     * @see net.garlavia.web.BusinessObjectFactory#getMappedClass()
     */
    public Class getMappedClass()
    {
        // Lazily resolves and caches the class; racing threads may both load it, but both store
        // the same Class object.
        return (privilegeClass == null) ? (privilegeClass = loadClass("net.garlavia.web.auth.Privilege")) : privilegeClass;
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Rethrows as an Error so getMappedClass needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
