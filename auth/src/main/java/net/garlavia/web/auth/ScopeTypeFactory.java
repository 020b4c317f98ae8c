/*
 * Lazily built singleton holding the configured Scope.Type entries keyed by id, read from the
 * "scopetypes" configuration element. Each entry's authorization handler is resolved through
 * Domain at load time. Callers look types up by id, by exact class name or by a configured
 * supertype, or list them all; removing or updating entries is refused.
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

public class ScopeTypeFactory implements DataAccessObject {
	private static final Log logger = LogFactory.getLog(ScopeTypeFactory.class);

	private static ScopeTypeFactory instance = null;

	private Map types;

	protected ScopeTypeFactory() {
		types = new HashMap();
	}

	/**
	 * Any failure while reading the child elements is wrapped in a ConfigurationException, and
	 * entries stored before the failure remain in the map.
	 */
	protected void init(Element config) throws ConfigurationException {
		try {
			for (Iterator i = config.getElements().iterator(); i.hasNext(); ) {
				Element scopeType = (Element) i.next();
				Scope.Type type = new Scope.Type(
					scopeType.getAttribute("id"),
					scopeType.getAttribute("type")
				);

				String handlerId = scopeType.getAttribute("handler");
				AuthorizationHandler handler = Domain.getInstance().getAuthorizationHandler(handlerId);
				type.setHandler(handler);

				// A repeated id replaces the earlier entry.
				types.put(scopeType.getAttribute("id"), type);

				if (logger.isDebugEnabled()) {
					logger.debug("type id: " + scopeType.getAttribute("id") + " type : " + scopeType.getAttribute("type"));
				}
			}
		} catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}

	/**
	 * For each entry the exact class name is tried first; then the configured class is loaded to
	 * test whether it is a supertype, so an entry configured as java.lang.Number would match
	 * Integer. HashMap order decides which of several matches wins. Unloadable classes are logged
	 * and skipped, and null means no match.
	 */
	public Scope.Type findByType(Class type) {
		for (Iterator it = types.values().iterator(); it.hasNext(); ) {
			Scope.Type value = (Scope.Type) it.next();
			// Try to resolve a class
			if (value.getType().equals(type.getName())) {
				return value;
			} else {
				try {
					Class valueType = Class.forName(value.getType());
					// valueType is a supertype of type
					if (valueType.isAssignableFrom(type)) {
						logger.debug("findByType(type = " + type + ") - resolved to " + value);
						return value;
					}
				} catch (ClassNotFoundException cnfe) {
					logger.warn("findByType(Class) - unable to resolve scope type", cnfe);
				}
			}
		}

		return null;
	}

	/**
	 * The instance is assigned before init runs, so a failed init is logged once and later calls
	 * get the same, possibly empty, factory without retrying.
	 */
	public static synchronized ScopeTypeFactory getInstance() {
		if (instance == null) {
			instance = new ScopeTypeFactory();
			try {
				Configuration configuration = Domain.getInstance().getConfiguration();
				instance.init(configuration.getElement("scopetypes"));
			} catch (Exception e) {
				logger.error("Cannot initialize scope types", e);
			}
		}

		return instance;
	}

	public Object findByKey(Serializable key) {
		return types.get(key);
	}

	/**
	 * The search info is ignored; every type is returned.
	 */
	public Collection list(SearchInfo info) {
		return types.values();
	}

	public void remove(Object object) {
		throw new UnsupportedOperationException();
	}

	public void update(Object object) {
		throw new UnsupportedOperationException();
	}
}
