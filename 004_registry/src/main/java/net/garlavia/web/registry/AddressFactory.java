package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

/**
 * Singleton factory for the class named "net.garlavia.web.registry.Address".
 */
public class AddressFactory extends BusinessObjectFactory {
	static Class addressClass;
	private static final AddressFactory instance = new AddressFactory();

	private AddressFactory() {}

	public Class getMappedClass() {
		if (addressClass == null) addressClass = classForName("net.garlavia.web.registry.Address");
		return addressClass;
	}

	public static AddressFactory getInstance() {
		return instance;
	}

/**
 * A missing class is rethrown as an unchecked NoClassDefFoundError, with the
 * ClassNotFoundException kept as its cause.
 */
static Class classForName(String className) {try {return Class.forName(className);} catch(ClassNotFoundException cnfe) {throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);}}
}
