/*
 * Runs Domain against a database that is reloaded from res/dataset.xml before each test. The tests
 * cover finding, saving and removing entries, duplicate detection, and the list queries. The data
 * set holds person 1, corporation 2, list 4 with persons 1 and 3, and list 5.
 * BusinessObjectFactory.close() is called between writing and reading, so the next lookup opens a
 * new session and loads from the database instead of returning the cached instance. The ids
 * helpers compare id sets, so result order does not matter.
 */
package net.garlavia.web.registry;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.garlavia.web.BusinessObject;
import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DataAccessObject;
import net.garlavia.web.test.BusinessObjectFactoryTestCase;

import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.dbunit.operation.DatabaseOperation;

public class DomainTest extends BusinessObjectFactoryTestCase {

	/**
	 * The Domain singleton is shared by every test.
	 */
	private Domain domain = Domain.getInstance();

	protected String getDataSetFile() {
		return "res/dataset.xml";
	}

	/**
	 * Rows saved by earlier tests are deleted first; the rows' columns differ, so all are read.
	 */
	protected DatabaseOperation getSetUpOperation() {
		return DatabaseOperation.CLEAN_INSERT;
	}

	protected IDataSet getDataSet() throws Exception {
		return new FlatXmlDataSetBuilder().setColumnSensing(true).build(new File(getDataSetFile()));
	}

	public void testEntries() throws Exception {
		Person person = (Person) domain.findEntry("1");
		assertEquals(Person.Gender.MALE, person.getGender());
		assertEquals(3, person.getAddresses().size());
		assertEquals("Via Roma 3 20100 Milano " + ((Country) new Country().decode("it")).getDisplay(), person.getResidence().getFormattedString());
		Corporation acme = (Corporation) domain.findEntry("2");
		// The relationship's target is the very instance findEntry("2") returned, because both
		// loads ran in the same thread session.
		assertSame(acme, ((Relationship) person.getRelationships("employee").iterator().next()).getTarget());
		// A filter is property, operator code and text, separated by colons.
		assertEquals(ids(new long[] { 2 }), ids(domain.listEntries(info("display:6:ac"))));
		// An unknown key gives null, not an exception.
		assertNull(domain.findEntry("99"));

		Person saved = person("Anna", "Verdi", "Via Po", "7", "Torino");
		saved.getBirthplace().setCity("Torino");
		saved.addAddress(saved.getResidence());
		// The fax phone carries its own location address, separate from the residence.
		saved.addAddress(new PhoneAddress("011 123", PhoneAddress.Type.FAX, new MailAddress("Via Po", "9")));
		saved.addAddress(new WebAddress("http://verdi.example/"));
		saved.addAddress(new MessengerAddress("anna", MessengerAddress.Protocol.JABBER));
		saved.addAddress(new EmailAddress("anna@verdi.example"));
		saved.addRelationship(acme, "employee");
		// The person is saved first so it has an id; the new list that holds the person and acme
		// is saved after it.
		domain.updateEntry(saved);
		List list = new List();
		list.add(saved);
		list.add(acme);
		domain.updateEntry(list);
		BusinessObjectFactory.close();

		// After close(), this load is a fresh instance from the database, as assertNotSame
		// confirms.
		Person found = (Person) domain.findEntry(Long.toString(saved.getId()));
		assertNotSame(saved, found);
		assertEquals(saved, found);
		// The two address sets compare by address equality, which ignores the owning entity.
		assertEquals(saved.getAddresses(), found.getAddresses());
		assertEquals(PhoneAddress.Type.FAX, ((PhoneAddress) found.getAddress(PhoneAddress.class)).getType());
		assertEquals(ids(new long[] { 2 }), ids(found.getRelationships("employee")));
		// List membership is visible from the entry's side through getLists.
		assertEquals(ids(new long[] { list.getId() }), ids(found.getLists()));
		// The address id is kept before removal, to show below that removing the entry also
		// removed its addresses and dropped it from the list, which keeps only acme.
		long address = found.getAddress(0).getId();
		domain.removeEntry(Long.toString(saved.getId()));
		BusinessObjectFactory.close();
		assertNull(domain.findEntry(Long.toString(saved.getId())));
		assertNull(AddressFactory.getInstance().findByKey(new Long(address)));
		assertEquals(ids(new long[] { 2 }), ids(((List) domain.findEntry(Long.toString(list.getId()))).getEntries()));
	}

	/**
	 * The same person saved twice with small spelling differences is found, another is not; the
	 * same for two spellings of a corporation.
	 */
	public void testDuplicates() throws Exception {
		Person first = person("Giovanni", "Rossi", "Via Roma", "3/A", "Milano");
		// The civic "3" against "3/A" still matches, since the civic key keeps only the leading
		// digits.
		Person second = person("Giovani", "Rosi", "via Roma", "3", "Milano");
		Person other = person("Maria", "Rossi", "Via Roma", "3", "Milano");
		Corporation acme = new Corporation("IT02", new MailAddress("Corso Italia", "1"));
		acme.setDisplay("Acme S.p.A.");
		Corporation again = new Corporation("IT03", new MailAddress("C.so Italia", "1"));
		again.setDisplay("ACME SPA");
		Entry[] entries = { first, second, other, acme, again };
		for (int i = 0; i < entries.length; i++) domain.updateEntry(entries[i]);
		BusinessObjectFactory.close();
		// The result includes the searched entry itself. "Maria" stays alone until her firstname
		// is changed to "Giovanni" and saved again.
		assertEquals(ids(new long[] { first.getId(), second.getId() }), ids(domain.listDuplicates(second)));
		assertEquals(ids(new long[] { other.getId() }), ids(domain.listDuplicates(other)));
		other = (Person) domain.findEntry(Long.toString(other.getId()));
		other.getName().setFirstname("Giovanni");
		domain.updateEntry(other);
		assertEquals(ids(new long[] { first.getId(), second.getId(), other.getId() }), ids(domain.listDuplicates(first)));
		// The display spellings and the abbreviated street still match for the corporations.
		assertEquals(ids(new long[] { acme.getId(), again.getId() }), ids(domain.listDuplicates(acme)));
	}

	public void testListQueries() throws Exception {
		Set both = ids(new long[] { 1, 3 }), bianchi = ids(new long[] { 3 }), family = ids(new long[] { 5 });
		assertEquals(both, ids(domain.pagePersonByList("4", null)));
		assertEquals(ids(new long[] { 1 }), ids(domain.pagePersonByListLastnameFirstname(4, "ros", null)));
		assertEquals(bianchi, ids(domain.pagePersonByListLastnameFirstname(4, null, "ma", 5)));
		assertEquals(both, ids(domain.pagePersonByListLastnameFirstname(4, null, null, 99)));
		assertEquals(family, ids(domain.pageEntryByListDisplay(4, "fa")));
		// A blank display text does not narrow the result; all three entries of list 4 come back.
		assertEquals(3, domain.pageEntryByListDisplay(4, " ").size());
		assertEquals(family, ids(domain.pageListByListDisplay(4, null)));
		assertEquals(both, ids(domain.listEntityByList(4)));
		assertEquals(family, ids(ListFactory.getInstance().listByListDisplay(4, "F")));
		assertEquals(3, ((List) ListFactory.getInstance().findByKeyFetched("4", true)).getEntries().size());
		// An unknown list key gives null.
		assertNull(ListFactory.getInstance().findByKeyFetched("99", true));
		assertEquals(both, ids(PersonFactory.getInstance().listByList(4, null)));
		assertEquals(bianchi, ids(PersonFactory.getInstance().listByNotInList(4, 5, info("name.lastname:6:b"))));
	}

	private Person person(String firstname, String lastname, String street, String civic, String city) {
		Name name = new Name();
		name.setFirstname(firstname);
		name.setLastname(lastname);
		// Every person built here is FEMALE. The chained getLocality().setCity needs a new
		// MailAddress to already have a locality.
		Person person = new Person(name, Person.Gender.FEMALE);
		person.setResidence(new MailAddress(street, civic));
		person.getResidence().getLocality().setCity(city);
		return person;
	}

	private static DataAccessObject.SearchInfo info(String filter) {
		// Only the filter is set, so the search keeps the default union and order.
		DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
		info.setFilters(new String[] { filter });
		return info;
	}

	private static Set ids(long[] ids) {
		Set result = new HashSet();
		for (int i = 0; i < ids.length; i++) result.add(new Long(ids[i]));
		return result;
	}

	/**
	 * The ids of entries, or of relationships' targets.
	 */
	private static Set ids(Collection objects) {
		Set result = new HashSet();
		for (Iterator i = objects.iterator(); i.hasNext();) {
			Object object = i.next();
			// A relationship counts as the id of its target, and anything else must be a
			// BusinessObject.
			result.add(new Long(((BusinessObject) (object instanceof Relationship ? ((Relationship) object).getTarget() : object)).getId()));
		}
		return result;
	}
}
