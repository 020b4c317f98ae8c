/*
 * Eager singleton binding the BusinessObjectFactory base to MessengerAddress via getMappedClass;
 * the private constructor makes getInstance the sole way to obtain it.
 */
package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

public class MessengerAddressFactory extends BusinessObjectFactory {

	
	private static final MessengerAddressFactory instance = new MessengerAddressFactory();
	
	private MessengerAddressFactory() {
		super();
	}

	public Class getMappedClass() {
		return MessengerAddress.class; 
	}

	public static MessengerAddressFactory getInstance() {
		return instance;
	}

}
