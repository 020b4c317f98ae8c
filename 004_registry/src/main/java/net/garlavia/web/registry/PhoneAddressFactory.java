package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

/**
 * Factory class for {@link net.garlavia.web.registry.PhoneAddress} objects.
 */
public class PhoneAddressFactory extends BusinessObjectFactory {
	
	/**
	 * Created eagerly at class initialisation, so getInstance never returns null and needs no
	 * locking.
	 */
	private static final PhoneAddressFactory instance = new PhoneAddressFactory();
	
	static Class phoneAddressClass;
	
	/**
	 * Constructor.
	 */
	private PhoneAddressFactory() {
		super();
	}
	
	/**
	 * Defines the class of objects this class can create.
	 * @return The class of objects this class can create.
	 */
	public Class getMappedClass() {
		// The class is resolved on first use and cached; concurrent first calls may each resolve
		// it, which is harmless.
		return phoneAddressClass == null ? (phoneAddressClass = classForName("net.garlavia.web.registry.PhoneAddress")) : phoneAddressClass;
	}
	
	/**
	 * Returns the singleton instance of this class.
	 * @return The singleton instance of this class.
	 */
	public static PhoneAddressFactory getInstance() {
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
