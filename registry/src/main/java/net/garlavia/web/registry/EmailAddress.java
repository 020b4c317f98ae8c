/*
 * An Address whose one line of text is the email itself, so Address.compareTo orders email
 * addresses by their text, and equality and hashing follow that same string.
 */
package net.garlavia.web.registry;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * An email address.
 */
public class EmailAddress extends Address {

	private static final long serialVersionUID = 2386418385404497235L;

	private String email;

	public EmailAddress() {
		super();
	}

	public EmailAddress(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * A null email formats as null; Address.compareTo reads that as the empty string, so it sorts
	 * before any set email.
	 */
	public String getFormattedString() {
		return email;
	}

	/**
	 * Equality and hash use only the email text.
	 */
	public boolean equals(Object object) {
		// The instanceof test also rejects null and other kinds of Address, whatever their text.
		if (!(object instanceof EmailAddress)) return false;
		return new EqualsBuilder().append(email, ((EmailAddress) object).getEmail()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(1816801317, 257614045).append(email).toHashCode();
	}

	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("Email", email).toString();
	}
}
