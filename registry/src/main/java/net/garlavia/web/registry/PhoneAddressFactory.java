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
		return PhoneAddress.class;
	}
	
	/**
	 * Returns the singleton instance of this class.
	 * @return The singleton instance of this class.
	 */
	public static PhoneAddressFactory getInstance() {
		return instance;
	}
	
}
