package net.garlavia.web.generator.sample;

import java.util.Date;

import net.garlavia.web.BusinessObject;

/**
 * A business object for MainTest to generate from.
 */
public class Book extends BusinessObject {
	private String title;
	private Date published;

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
}
