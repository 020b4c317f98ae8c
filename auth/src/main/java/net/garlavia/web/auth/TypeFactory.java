/*
 * Builds an in-memory registry of Scope.Type objects keyed by id from the children of the
 * "scopetypes" configuration element, and serves it through DataAccessObject lookups and edits.
 * getInstance creates the shared instance on its first call and runs init on it. A
 * ConfigurationException there is only logged, so callers can get an instance holding only the
 * types loaded before the failure. Each element may name an AuthorizationHandler class, which is
 * loaded, instantiated and initialized before its type is stored.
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
import net.garlavia.web.DataAccessObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TypeFactory implements DataAccessObject {
    private static final Log logger = LogFactory.getLog(TypeFactory.class);


    private static TypeFactory instance = null;
    private Map types = new HashMap();

    protected TypeFactory () {

    }


    protected void init (Element config) throws ConfigurationException {
        if (config != null) {
            Iterator scopetypes = config.getElements().iterator();
            while (scopetypes.hasNext()) {
                Element scopetype = (Element) scopetypes.next();
                Scope.Type type = new Scope.Type(scopetype.getAttribute("id"), scopetype.getAttribute("type"));

                //handler
				String handlerClassName = scopetype.getAttribute("handler");
				// A missing or whitespace-only handler attribute stores the type with no handler.
				if (handlerClassName != null && !"".equals(handlerClassName.trim())) {

					try {
						Class handlerClass = Class.forName(handlerClassName);
						AuthorizationHandler handler = (AuthorizationHandler)handlerClass.newInstance();

						// set up handler parameters and initialize it
						Map parameters = new HashMap();
						// The map is always empty, so handlers receive no configuration values
						// here.
						handler.init(parameters);
						type.setHandler(handler);
					} catch (ClassNotFoundException e) {
						// Caught before the general Exception so a missing class gets its own
						// message; instantiation, cast or init failures fall to the next branch.
						logger.error(e);
						throw new ConfigurationException("Handler not found "+ handlerClassName);
					} catch (Exception e) {
						logger.error(e);
						throw new ConfigurationException("Handler not suitable "+ handlerClassName, e);
					}

				}

                // A later element with the same id replaces the earlier type.
                types.put(scopetype.getAttribute("id"), type);
                logger.info("type id: "+scopetype.getAttribute("id")+" type : "+ scopetype.getAttribute("type"));
            }
        }
    }


    public static synchronized TypeFactory getInstance() {
        if (instance == null) {
            instance = new TypeFactory();
            try {
            Configuration config = Domain.getInstance().getConfiguration();
            if ( config != null) {
                // If one element fails, types stored before it stay registered and later elements
                // are skipped.
                instance.init(config.getElement("scopetypes"));
            }
            } catch (ConfigurationException e) {
                logger.warn("Configuration Exception ", e);
            }
        }
        return instance;
    }

    public Object findByKey(Serializable key) {
        return types.get(key);
    }

    /**
     * The search info is ignored; the returned collection is a live view of the map values.
     */
    public Collection list(SearchInfo info) {
        return types.values();
    }

    public void remove(Object object) {
        Object key = ((Scope.Type)object).getId();
        types.remove(key);
    }

    public void update(Object object) {
        Object key = ((Scope.Type)object).getId();
        Scope.Type tmp = (Scope.Type)types.get(key);
        // The put alone would replace the entry; update also inserts when the id is not yet
        // present.
        if (tmp != null) types.remove(key);
        types.put(key, object);

    }

    public Class getMappedClass() {
        return Scope.Type.class;
    }
}
