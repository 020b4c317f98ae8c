package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

public class CorporationFactory extends BusinessObjectFactory {
	static Class corporationClass;
	private static final CorporationFactory instance = new CorporationFactory();

	private CorporationFactory() {}

	public Class getMappedClass() {
		// The class is resolved by name on the first call, then cached in the static field.
		if (corporationClass == null) corporationClass = classForName("net.garlavia.web.registry.Corporation");
		return corporationClass;
	}
	
	public static CorporationFactory getInstance() {
		return instance;
	}	
/**
 * A missing class is rethrown as NoClassDefFoundError, with the original exception as its cause.
 */
static Class classForName(String className) {try {return Class.forName(className);} catch(ClassNotFoundException cnfe) {throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);}}
}
