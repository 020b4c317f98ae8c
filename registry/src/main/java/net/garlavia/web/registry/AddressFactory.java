/*
 * Supplies the shared BusinessObjectFactory that maps to Address; the private constructor leaves
 * the eagerly built static instance as the only one.
 */
package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

/**
 * Singleton factory for the class named "net.garlavia.web.registry.Address".
 */
public class AddressFactory extends BusinessObjectFactory {
	private static final AddressFactory instance = new AddressFactory();

	private AddressFactory() {}

	public Class getMappedClass() {
		return Address.class;
	}

	public static AddressFactory getInstance() {
		return instance;
	}

}
