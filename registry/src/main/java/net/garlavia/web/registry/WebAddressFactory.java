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
		return WebAddress.class;
	}
	
	/**
	 * Returns the singleton instance of this class.
	 * @return The singleton instance of this class.
	 */
	public static WebAddressFactory getInstance() {
		return instance;
	}
	
}
