package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

/**
 * Factory class for {@link net.garlavia.web.registry.WebAddress} objects.
 */
public class WebAddressFactory extends BusinessObjectFactory {
	
	/**
	 * Created eagerly at class initialisation, so getInstance never returns null and needs no
	 * locking.
	 */
	private static final WebAddressFactory instance = new WebAddressFactory();
	
	static Class webAddressClass;
	
	/**
	 * Constructor.
	 */
	private WebAddressFactory() {
		super();
	}
	
	/**
	 * Defines the class of objects this class can create.
	 * @return The class of objects this class can create.
	 */
	public Class getMappedClass() {
		// The class is resolved on first use and cached; concurrent first calls may each resolve
		// it, which is harmless.
		return webAddressClass == null ? (webAddressClass = classForName("net.garlavia.web.registry.WebAddress")) : webAddressClass;
	}
	
	/**
	 * Returns the singleton instance of this class.
	 * @return The singleton instance of this class.
	 */
	public static WebAddressFactory getInstance() {
		return instance;
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// Rethrows the checked exception as an Error so callers need not declare it, keeping
			// the original cause.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
		}
	}
	
}
