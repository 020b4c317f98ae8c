/*
 * The private constructor makes the static instance, created at class load, the only factory;
 * getMappedClass binds it to EmailAddress.
 */
package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

public class EmailAddressFactory extends BusinessObjectFactory {
	private static final EmailAddressFactory instance = new EmailAddressFactory();

	private EmailAddressFactory() {}

	public Class getMappedClass() {
		return EmailAddress.class;
	}

	public static EmailAddressFactory getInstance() {
		return instance;
	}	
}
