package net.garlavia.web;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of every persistent business object: a numeric identifier and a version for optimistic
 * locking. An id of 0 means the object has not been saved yet.
 */
public abstract class BusinessObject implements Serializable {
	private static final long serialVersionUID = 1L;

	protected transient Log logger = LogFactory.getLog(getClass());

	protected long id;

	protected long version;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}
}
