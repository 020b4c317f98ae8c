/*
 * digest turns a Person or Corporation into a GenericDeduplicationCode of short keys for names,
 * street, civic, city and zip. The expected values fix the key rules, so entries spelled slightly
 * differently produce equal codes.
 */
package net.garlavia.web.registry;

import junit.framework.TestCase;

public class GenericDeduplicationStrategyTest extends TestCase {

	private GenericDeduplicationStrategy strategy = new GenericDeduplicationStrategy();

	public void testPerson() {
		Person person = new Person();
		person.getName().setFirstname("Giovanni");
		person.getName().setLastname("Rossi");
		person.setResidence(new MailAddress("Via Roma", "12/A"));
		person.getResidence().getLocality().setCity("Castelfranco");
		GenericDeduplicationCode code = (GenericDeduplicationCode) strategy.digest(person);
		assertEquals("GVN", code.getFirstname());
		assertEquals("RS", code.getLastname());
		assertEquals(4, code.getLength());
		assertEquals("AMOR", code.getStreet());
		assertEquals("FRNCLT", code.getCity());
		// The civic keeps only its leading digits, so "12/A" becomes "12".
		assertEquals("12", code.getCivic());
		// No zip was set, so the zip key is null.
		assertNull(code.getZipCode());
	}

	/**
	 * A missing firstname, address or locality leaves its keys unset; a corporation is keyed by its display.
	 */
	public void testBranches() {
		Person person = new Person();
		person.getName().setLastname("Rossi");
		GenericDeduplicationCode code = (GenericDeduplicationCode) strategy.digest(person);
		assertNull(code.getFirstname());
		assertEquals("RS", code.getLastname());
		assertNull(code.getStreet());
		person.setResidence(new MailAddress("Via Po", null));
		person.getResidence().setLocality(null);
		// A street key is still made with a null civic and no locality.
		assertEquals("OPAI", ((GenericDeduplicationCode) strategy.digest(person)).getStreet());
		Corporation acme = new Corporation();
		acme.setDisplay("Acme");
		code = (GenericDeduplicationCode) strategy.digest(acme);
		// A corporation's display fills both the lastname and the firstname keys.
		assertEquals("ACM", code.getLastname());
		assertEquals("ACMMC", code.getFirstname());
	}
}
