/*
 * Exercises BusinessObjectFactory through a factory for NullBusinessObject, over data set rows
 * with ids 1 and 2. It covers lookup by text and by Long key, listing, paging, filters joined by
 * "and" or "or", ordering, and update and remove across sessions ended by close().
 */
package net.garlavia.web.test;

import java.util.Collection;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.DataAccessObject;
import net.garlavia.web.page.Paginator;

/**
 * A factory over the rows of res/dataset.xml, as an application's test runs one.
 */
public class DataAccessTest extends BusinessObjectFactoryTestCase {
	/**
	 * The anonymous subclass supplies only the mapped class; everything else is inherited.
	 */
	private BusinessObjectFactory factory = new BusinessObjectFactory() {
		public Class getMappedClass() {
			return BusinessObjectFactoryTestCaseTest.NullBusinessObject.class;
		}
	};

	protected String getDataSetFile() {
		return "res/dataset.xml";
	}

	public void testFindListAndPage() throws Exception {
		assertEquals(1L, ((BusinessObjectFactoryTestCaseTest.NullBusinessObject) factory.findByKey("1")).getId());
		assertNotNull(factory.findByKey(new Long(2)));
		assertNull(factory.findByKey("99"));
		assertEquals(2, factory.list(null).size());
		// With size 1, each page reads up to two rows. Page 0 reads ids 1 and 2, so hasNext is
		// true. Page 1 starts at offset 1 and finds only one row, so it is false.
		Paginator page = (Paginator) factory.page(new DataAccessObject.SearchInfo());
		page.setSize(1);
		assertEquals(1, page.size());
		assertTrue(page.hasNext());
		page.setPage(1);
		assertFalse(page.hasNext());
	}

	public void testFiltersUnionAndOrder() throws Exception {
		DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
		info.setFilters(new String[] { "id:4:1" });
		assertEquals(1, factory.list(info).size());
		// Without a union, the filters are joined in a conjunction, so a row must satisfy both,
		// and none does.
		info.setFilters(new String[] { "id:0:1", "id:0:2" });
		assertEquals(0, factory.list(info).size());
		info.setUnion("or");
		// "or" makes a disjunction; "id desc" is split on whitespace into a descending order,
		// which puts id 2 first.
		info.setOrder("id desc");
		Collection rows = factory.list(info);
		assertEquals(2L, ((BusinessObjectFactoryTestCaseTest.NullBusinessObject) rows.iterator().next()).getId());
	}

	public void testUpdateAndRemoveAcrossSessions() throws Exception {
		BusinessObjectFactoryTestCaseTest.NullBusinessObject object = new BusinessObjectFactoryTestCaseTest.NullBusinessObject();
		object.setId(3);
		factory.update(object);
		// update committed its transaction, and close() makes the next list read the new row in a
		// fresh session.
		BusinessObjectFactory.close();
		assertEquals(3, factory.list(null).size());
		// The object removed is the one loaded in the new session.
		factory.remove(factory.findByKey("3"));
		BusinessObjectFactory.close();
		assertNull(factory.findByKey("3"));
	}
}
