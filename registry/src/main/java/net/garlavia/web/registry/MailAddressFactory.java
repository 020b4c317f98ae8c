/*
 * Eagerly built singleton that ties the BusinessObjectFactory base to MailAddress through
 * getMappedClass; the private constructor leaves getInstance as the only way to get it.
 */
package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

public class MailAddressFactory extends BusinessObjectFactory {
	
	private static final MailAddressFactory instance = new MailAddressFactory();

	private MailAddressFactory() {
		super();
	}

	public Class getMappedClass() {
		return MailAddress.class;
	}


	public static MailAddressFactory getInstance() {
		return instance;
	}

}
