package net.garlavia.web;

import net.garlavia.config.Configuration;
import net.garlavia.config.ConfigurationException;

/**
 * Base of the application domains. A domain reads its configuration from the XML resource named
 * after its concrete class, for example <code>net/garlavia/web/auth/Domain.xml</code>.
 */
public abstract class Domain {
	private Configuration configuration;

	public synchronized Configuration getConfiguration() throws ConfigurationException {
		if (configuration == null) {
			String name = getClass().getName().replace('.', '/') + ".xml";
			configuration = new Configuration(getClass().getClassLoader().getResource(name));
		}
		return configuration;
	}
}
