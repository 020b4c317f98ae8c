package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

public class EmailAddressFactory extends BusinessObjectFactory {
	static Class emailAddressClass;
	private static final EmailAddressFactory instance = new EmailAddressFactory();

	private EmailAddressFactory() {}

	public Class getMappedClass() {
		if (emailAddressClass == null) emailAddressClass = classForName("net.garlavia.web.registry.EmailAddress");
		return emailAddressClass;
	}

	public static EmailAddressFactory getInstance() {
		return instance;
	}	
static Class classForName(String className) {try {return Class.forName(className);} catch(ClassNotFoundException cnfe) {throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);}}
}
