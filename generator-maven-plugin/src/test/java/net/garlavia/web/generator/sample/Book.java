/*
 * Plain bean that MainTest generates code from: a text title, a published date and a set of
 * authors, which the generator treats as a collection and leaves out of forms and edit pages.
 */
package net.garlavia.web.generator.sample;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.garlavia.web.BusinessObject;

/**
 * A business object for MainTest to generate from.
 */
public class Book extends BusinessObject {
	private String title;
	private Date published;
	/**
	 * Starts as an empty set so callers can add authors through getAuthors without setting one
	 * first.
	 */
	private Set authors = new HashSet();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getPublished() {
		return published;
	}

	public void setPublished(Date published) {
		this.published = published;
	}

	public Set getAuthors() {
		return authors;
	}

	public void setAuthors(Set authors) {
		this.authors = authors;
	}
}
