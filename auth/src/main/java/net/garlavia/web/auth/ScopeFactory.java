/*
 * Supplies scope business objects and, through the nested TypeFactory, a read-only registry of
 * scope types built from configuration. TypeFactory is created on the first call to its
 * getInstance. That call reads each child of the "scopetypes" element and builds a Scope.Type from
 * the child's id and type attributes. It attaches the authorization handler the Domain returns for
 * the child's handler attribute, then stores the type by id. Lookups and listings then come
 * straight from that map, while removal and update always throw.
 */
package net.garlavia.web.auth;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.garlavia.config.Configuration;
import net.garlavia.config.ConfigurationException;
import net.garlavia.config.Element;
import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DataAccessObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Factory for scopes, with a nested factory for the configured scope types.
 */
public class ScopeFactory extends BusinessObjectFactory
{
    private static ScopeFactory instance;

    /**
     * Private constructor
     */
    private ScopeFactory(){
    }
    /**
     * Singleton accessor
     * @return ScopeFactory the singleton instance
     */
    public synchronized static ScopeFactory getInstance(){
        // Synchronized so concurrent first calls cannot create two instances; later calls return
        // the cached one.
        if (instance==null) instance=new ScopeFactory();
        return instance;
    }


    /**
     * @return Class the mapped class by this factory
     */

    public Class getMappedClass(){
        // Reports Scope as the class of object this factory produces.
        return Scope.class;
    }

    /**
     * Read-only factory of the scope types declared in the "scopetypes" configuration element.
     */
    public static class TypeFactory implements DataAccessObject
    {

// <editor-fold defaultstate="" desc="field">
        private static final Log logger =
                LogFactory.getLog(TypeFactory.class);
// </editor-fold>
        private static TypeFactory instance=null;

        protected TypeFactory(){
            types=new HashMap();
        }

        /**
         * Scope types keyed by their id attribute; filled only by init.
         */
        private Map types;

        protected void init(Element config) throws ConfigurationException {
            try {
                Iterator scopeTypes = config.getElements().iterator();
                while (scopeTypes.hasNext()) {
                    Element scopeType = (Element) scopeTypes.next();
                    Scope.Type type = new Scope.Type(scopeType.getAttribute("id"), scopeType.getAttribute("type"));
                    String handlerId = scopeType.getAttribute("handler");
                    AuthorizationHandler handler = Domain.getInstance().getAuthorizationHandler(handlerId);
                    type.setHandler(handler);
                    // A repeated id replaces the earlier type, so the last declaration wins.
                    types.put(scopeType.getAttribute("id"), type);
                    if (logger.isDebugEnabled())
                        logger.debug(new StringBuffer().append("type id: ").append(scopeType.getAttribute("id")).append(" type : ").append(scopeType.getAttribute("type")).toString());
                }
            } catch (Exception e) {
                // Any exception, whether from reading the configuration or from the handler
                // lookup, stops the loop; types already stored stay in the map.
                throw new ConfigurationException(e);
            }
        }

        public static synchronized TypeFactory getInstance(){
            if (instance == null) {
                instance = new TypeFactory();
                try {
                    Configuration configuration = Domain.getInstance().getConfiguration();
                    // If init fails, the error is only logged below. The instance remains cached,
                    // so later calls return it without retrying, holding whatever types were
                    // stored before the failure.
                    instance.init(configuration.getElement("scopetypes"));
                } catch (Exception e) {
                    logger.error("Cannot initialize scope types", e );
                }
            }
            return instance;
        }
        

        public Object findByKey(Serializable key){
            // An unknown key yields null.
            return types.get(key);
        }

        public Collection list(SearchInfo searchInfo){
            // Yields the Type objects; searchInfo is ignored.
            return types.values();
        }

        public void remove(Object obj){
            // Scope types come only from configuration, so mutation is refused.
            throw new UnsupportedOperationException();
        }

        public void update(Object obj){
            throw new UnsupportedOperationException();
        }

    }
}
