/*
 * Tests that an inner Paginator of BusinessObjectFactory, built over Hibernate queries, reports a
 * first element. Each query test gets a Session from the factory and runs a series of HQL or
 * native SQL queries against the user table, some with joins to groups and with bound parameters.
 * Each query is wrapped in a new Paginator with the same two int arguments and must answer true to
 * hasNext. The elapsed milliseconds for each step are printed to standard output.
 */
package net.garlavia.web;

import junit.framework.Assert;

import net.garlavia.web.page.Paginator;
import net.garlavia.web.test.BusinessObjectFactoryTestCase;

import org.hibernate.Query;
import org.hibernate.Session;

public class BusinessObjectFactoryPaginatorTest extends BusinessObjectFactoryTestCase  {

	/**
	 * Supplies both the session, through current(), and the enclosing instance that each inner
	 * Paginator is created with.
	 */
	BusinessObjectFactory factory = null;
	
	/**
	 * Names the XML data set file that the query tests run against.
	 */
	protected String getDataSetFile() {
		return "res/auth.dat.xml";
	}

	@Override
	protected void setUp() throws Exception {
		// Keeps the base test case's setup in effect; dropping this call would skip whatever
		// fixture work it does.
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		// Keeps the base test case's teardown in effect.
		super.tearDown();
	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.setPage(int)'
	 */
	public void testSetPage() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.setSize(int)'
	 */
	public void testSetSize() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.setArray(Object[])'
	 */
	public void testSetArray() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.Paginator(Criteria)'
	 */
	public void testPaginatorCriteria() throws Exception {
		long time = System.currentTimeMillis();
		// No work runs between the two clock reads, so the printed figure covers only the clock
		// calls themselves.
		System.out.println (System.currentTimeMillis() - time);
	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.Paginator(Criteria, int, ResultTransformer)'
	 */
	public void testPaginatorCriteriaResultTransformer() throws Exception {
	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.Paginator(Query)'
	 */
	public void testPaginatorQuery() throws Exception {
		// The clock is reset before each query, so each printed figure covers building the query,
		// binding its parameters, constructing the Paginator and calling hasNext.
		long time = System.currentTimeMillis();
		Session session = factory.current ();
		org.hibernate.Query query = session.createQuery ("select u from User u");
		// The qualified form factory.new is needed because Paginator is an inner class, so each
		// instance is bound to this factory.
		Paginator paginator = factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		query = session.createQuery ("select u from User u order by u.display");
		paginator = factory.new Paginator (query, 20, 5);
		// The ordered variant must still yield at least one row; only the ordering differs from
		// the first query.
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		query = session.createQuery ("select u from User u where u.username = :username");
		// Binds the named parameter :username; leaving a named parameter unbound makes Hibernate
		// fail when the query runs.
		query.setString("username", "test");
		paginator = factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		query = session.createQuery ("select u from User u where id=:id");
		query.setInteger("id", 1);
		paginator = factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		// Joins through the mapped groups collection, so hasNext holds only if some user belongs
		// to the group bound below.
		query = session.createQuery ("select u from User u join u.groups g where g.id=:group");
		query.setInteger("group", 238);
		paginator = factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		// All three conditions must hold on one joined row, so the assertion needs a user matching
		// the name prefix, the id and the group at once.
		query = session.createQuery ("select u from User u join u.groups g where u.display like :partial and u.id=:id and g.id=:group");
		query.setString("partial", "Amministrator%");
		query.setInteger("id", 1);
		query.setInteger("group", 238);
		paginator = factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
	}
	
	public void testPaginatorSQLQuery() throws Exception {
		// Here the session is fetched before the clock starts, so unlike the HQL test the first
		// figure excludes the call to current().
		Session session = factory.current();
		long time = System.currentTimeMillis();
		// createSQLQuery returns an SQLQuery, which is a Query, so the same variable and Paginator
		// constructor serve both native SQL and HQL.
		org.hibernate.Query query = 
			session.createSQLQuery("select * from auth.user");
		Paginator paginator = this.factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		query = session.createSQLQuery("select * from auth.user u order by u.display");
		paginator = this.factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		query = session.createSQLQuery("select * from auth.user where display = ?");
		// Hibernate positional parameters count from zero, so index 0 binds the single question
		// mark.
		query.setString(0, "test");
		paginator = this.factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		// Native SQL queries accept named parameters too, bound the same way as in HQL.
		query = session.createSQLQuery("select * from auth.user u where u.id=:id");
		query.setInteger("id", 1);
		paginator = this.factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		query = 
			session.createSQLQuery("SELECT * from auth.user u left join auth.group_user ug  on  ug.user=u.id where ug.group=:group");
		query.setInteger("group", 238);
		paginator = this.factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
		time = System.currentTimeMillis();
		query = 
			session.createSQLQuery("SELECT * from auth.user u left join auth.group_user ug  on  ug.user=u.id where u.display like :partial and u.id=:id and ug.group=:group");
		query.setString("partial", "Amministrator%");
		query.setInteger("id", 1);
		query.setInteger("group", 238);
		// Same three-way filter as the last HQL query, written over the join table instead of the
		// mapped collection.
		paginator = this.factory.new Paginator (query, 20, 5);
		Assert.assertTrue (paginator.hasNext());
		System.out.println (System.currentTimeMillis() - time);
	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.Paginator(Query, int, int)'
	 */
	public void testPaginatorQueryIntInt() throws Exception {
	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.Paginator(Criteria, int)'
	 */
	public void testPaginatorCriteriaIntInt() {
	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.add(Object)'
	 */
	public void testAdd() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.addAll(Collection)'
	 */
	public void testAddAll() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.clear()'
	 */
	public void testClear() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.contains(Object)'
	 */
	public void testContains() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.containsAll(Collection)'
	 */
	public void testContainsAll() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.isEmpty()'
	 */
	public void testIsEmpty() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.iterator()'
	 */
	public void testIterator() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.remove(Object)'
	 */
	public void testRemoveObject() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.removeAll(Collection)'
	 */
	public void testRemoveAll() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.retainAll(Collection)'
	 */
	public void testRetainAll() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.size()'
	 */
	public void testSize() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.toArray()'
	 */
	public void testToArray() {

	}

	/*
	 * Test method for 'net.garlavia.web.BusinessObjectFactory.Paginator.toArray(Object[])'
	 */
	public void testToArrayObjectArray() {

	}

}
