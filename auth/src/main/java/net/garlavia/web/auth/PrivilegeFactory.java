/*
 * Supplies one shared factory for Privilege objects. getInstance creates it lazily under a
 * class-wide lock, and getMappedClass tells the inherited factory code which class it builds and
 * returns.
 */
package net.garlavia.web.auth;

import net.garlavia.web.BusinessObjectFactory;

public class PrivilegeFactory extends BusinessObjectFactory
{
    private static PrivilegeFactory instance;

    private PrivilegeFactory()
    {
        super();
    }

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
        return Privilege.class;
    }
}
