package net.garlavia.web.page;

import junit.framework.TestCase;

/**
 * Extends plain TestCase, so unlike the factory test no data set or session is prepared.
 */
public class PaginateTagTest extends TestCase {

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		// Keeps JUnit's base setup in place before any tag-specific fixture is added.
		super.setUp();
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		// Lets JUnit run its own teardown after each test method.
		super.tearDown();
	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.getPaginator()'
	 */
	public final void testGetPaginator() {

	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.doStartTag()'
	 */
	public final void testDoStartTag() {

	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.setName(String)'
	 */
	public final void testSetName() {

	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.getHref()'
	 */
	public final void testGetHref() {

	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.setHref(String)'
	 */
	public final void testSetHref() {

	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.setForm(String)'
	 */
	public final void testSetForm() {

	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.setSize(int)'
	 */
	public final void testSetSize() {

	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.setPages(int)'
	 */
	public final void testSetPages() {

	}

	/*
	 * Test method for 'net.garlavia.web.page.PaginateTag.isForm()'
	 */
	public final void testIsForm() {

	}

}
