/*
 * Checks the address value types and the character-coded decoders on plain objects, with no
 * database. It covers formatted strings, which fields take part in equality, how an entity orders
 * addresses and drops duplicates, country lookup, and decoding. Each test builds its own objects,
 * so the tests share no state.
 */
package net.garlavia.web.registry;

import java.util.Iterator;
import java.util.Locale;

import junit.framework.TestCase;

public class AddressTest extends TestCase {

	public void testFormattedString() {
		Locality locality = new Locality();
		locality.setCity("Milano");
		// decode returns an Object, so the result is cast. The upper-case "IT" is accepted here
		// even though testCountry expects the stored code to be lower case.
		locality.setCountry((Country) new Country().decode("IT"));
		MailAddress mail = new MailAddress("Via Roma", "3", null, locality, "Brera", "20100");
		// The expected text is street, civic, zip, city and then the country's display name; the
		// district and the null third argument do not appear in it.
		assertEquals("Via Roma 3 20100 Milano " + locality.getCountry().getDisplay(), mail.getFormattedString());
		mail.setLocality(null);
		// Without a locality, the city and country drop out but the zip is still printed.
		assertEquals("Via Roma 3 20100", mail.getFormattedString());
		assertEquals("jabber:anna", new MessengerAddress("anna", 'J').getFormattedString());
		// The character 'J' gives the "jabber" prefix, and a null protocol falls back to "N/A".
		assertEquals("N/A:anna", new MessengerAddress("anna", null).getFormattedString());
		// A phone formats as its bare number; its type does not show.
		assertEquals("333", new PhoneAddress("333", 'F').getFormattedString());
	}

	/**
	 * The owning entity and a phone's location take no part in equality.
	 */
	public void testEquality() {
		MailAddress mail = new MailAddress("Via Roma", "3");
		mail.setEntity(new Person());
		assertEquals(new MailAddress("Via Roma", "3"), mail);
		// hashCode is checked too, so equal addresses also hash alike even when one of them has an
		// owning entity.
		assertEquals(new MailAddress("Via Roma", "3").hashCode(), mail.hashCode());
		assertFalse(mail.equals(new MailAddress("Via Roma", "4")));
		assertEquals(new PhoneAddress("333", PhoneAddress.Type.HOME), new PhoneAddress("333", PhoneAddress.Type.HOME, mail));
		assertFalse(new PhoneAddress("333", PhoneAddress.Type.HOME).equals(new PhoneAddress("333", PhoneAddress.Type.MOBILE)));
		// Two addresses of different classes with the same text are not equal.
		assertFalse(new WebAddress("x").equals(new EmailAddress("x")));
	}

	/**
	 * Kinds of address sort by class name, then by formatted string; phones then by type.
	 */
	public void testOrder() {
		Entity entity = new Entity();
		entity.addAddress(new WebAddress("http://example.org/"));
		entity.addAddress(new PhoneAddress("333", PhoneAddress.Type.MOBILE));
		entity.addAddress(new PhoneAddress("333", PhoneAddress.Type.HOME));
		entity.addAddress(new MailAddress("Via Roma", "3"));
		entity.addAddress(new PhoneAddress("111", PhoneAddress.Type.FAX));
		entity.addAddress(new MailAddress("Via Roma", "3"));
		// Six addresses are added, but the second "Via Roma 3" equals the first and is dropped,
		// which leaves five. The expected order is Mail, Phone 111, Phone 333 HOME, Phone 333
		// MOBILE, Web.
		assertEquals(5, entity.getAddresses().size());
		assertTrue(entity.getAddress() instanceof MailAddress);
		// With a class argument, the index counts only addresses of that class, so index 0 among
		// the phones is the "111" fax.
		assertEquals("111", ((PhoneAddress) entity.getAddress(0, PhoneAddress.class)).getNumber());
		assertEquals(PhoneAddress.Type.HOME, ((PhoneAddress) entity.getAddress(1, PhoneAddress.class)).getType());
		assertTrue(entity.getAddress(4) instanceof WebAddress);
	}

	public void testCountry() {
		assertEquals("it", ((Country) new Country().decode("IT")).getCode());
		// The display follows the JDK's own country name for the given locale, so the expected
		// value comes from Locale rather than a literal.
		assertEquals(new Locale("", "IT").getDisplayCountry(Locale.GERMAN), ((Country) new Country().decode("it")).getDisplay(Locale.GERMAN));
		// An unknown code and a null code both give the shared UNDEFINED instance, checked by
		// identity.
		assertSame(Country.UNDEFINED, new Country().decode("zz"));
		assertSame(Country.UNDEFINED, new Country().decode(null));
		String previous = "";
		boolean italy = false;
		for (Iterator i = Country.getCountries().iterator(); i.hasNext();) {
			Locale locale = (Locale) i.next();
			// getCountries must be sorted by display name in the default locale, and it must
			// contain Italy.
			assertTrue(previous.compareTo(locale.getDisplayCountry()) <= 0);
			previous = locale.getDisplayCountry();
			italy |= "IT".equals(locale.getCountry());
		}
		assertTrue(italy);
	}

	public void testDecode() {
		// Gender falls back to UNKNOWN for an unknown character, while PhoneAddress.Type and
		// Protocol throw IllegalArgumentException. The fail() calls are reached only if no
		// exception is thrown.
		assertSame(Person.Gender.FEMALE, new Person.Gender().decode('F'));
		assertSame(Person.Gender.UNKNOWN, new Person.Gender().decode('X'));
		assertSame(PhoneAddress.Type.PAGER, new PhoneAddress.Type().decode('P'));
		assertSame(MessengerAddress.Protocol.ICQ, new MessengerAddress.Protocol().decode('I'));
		try {
			new PhoneAddress.Type().decode('X');
			fail();
		} catch (IllegalArgumentException iae) {
		}
		try {
			new MessengerAddress.Protocol().decode('X');
			fail();
		} catch (IllegalArgumentException iae) {
		}
	}
}
