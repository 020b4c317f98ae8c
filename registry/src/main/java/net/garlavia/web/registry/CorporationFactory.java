/*
 * Holds one factory instance, built at class load and reached through getInstance, whose
 * getMappedClass ties it to Corporation.
 */
package net.garlavia.web.registry;

import net.garlavia.web.BusinessObjectFactory;

public class CorporationFactory extends BusinessObjectFactory {
	private static final CorporationFactory instance = new CorporationFactory();

	private CorporationFactory() {}

	public Class getMappedClass() {
		return Corporation.class;
	}
	
	public static CorporationFactory getInstance() {
		return instance;
	}	
}
