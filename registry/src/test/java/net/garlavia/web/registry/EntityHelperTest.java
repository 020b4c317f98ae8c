/*
 * Checks EntityHelper and ListHelper, which tell through which contact channels a person, or the
 * members of a list, can be reached. Everything is built from plain objects.
 */
package net.garlavia.web.registry;

import junit.framework.TestCase;

public class EntityHelperTest extends TestCase {

	/**
	 * Addresses go in through addAddress, so the entity's own ordering and duplicate rule apply.
	 */
	private Person person(String lastname, Address[] addresses) {
		Person person = new Person();
		person.getName().setLastname(lastname);
		for (int i = 0; i < addresses.length; i++) person.addAddress(addresses[i]);
		return person;
	}

	public void testReachability() {
		EntityHelper helper = new EntityHelper(person("Rossi", new Address[] { new PhoneAddress("333", PhoneAddress.Type.MOBILE),
			new PhoneAddress("02", PhoneAddress.Type.OFFICE), new EmailAddress("rossi@example.org") }));
		assertTrue(helper.isMobileReachable() && helper.isOfficeReachable() && helper.isEmailReachable());
		assertFalse(helper.isFaxReachable() || helper.isHomeReachable() || helper.isMailReachable() || helper.isWebReachable() || helper.isMessengerReachable());
		// The office address is the OFFICE phone, and a missing channel gives null.
		assertEquals("02", helper.getOfficeAddress().getFormattedString());
		assertNull(helper.getWebAddress());
	}

	/**
	 * Counts the member entities reachable through a channel, not their addresses; lists are no
	 * entities.
	 */
	public void testCounts() {
		List list = new List();
		list.add(person("Rossi", new Address[] { new PhoneAddress("333", PhoneAddress.Type.MOBILE), new EmailAddress("rossi@example.org") }));
		list.add(person("Bianchi", new Address[] { new EmailAddress("a@example.org"), new EmailAddress("b@example.org"), new MailAddress("Via Po", "1") }));
		list.add(new List());
		ListHelper helper = new ListHelper(list);
		// Bianchi's two emails count once; with Rossi that makes 2, and the nested list adds
		// nothing.
		assertEquals(2, helper.getEmailAddressSize());
		assertEquals(1, helper.getMailAddressSize());
		assertEquals(1, helper.getMobileAddressSize());
		assertEquals(0, helper.getHomeAddressSize());
		assertTrue(helper.isMobileReachable());
		assertFalse(helper.isFaxReachable() || helper.isOfficeReachable());
	}
}
