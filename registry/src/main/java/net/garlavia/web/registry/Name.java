/*
 * A person's first and last name as a value object: two names are equal when both fields match,
 * and the hash uses the same two fields, so equal names hash alike.
 */
package net.garlavia.web.registry;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The name of a person.
 */
public class Name implements Serializable {

	private static final long serialVersionUID = 4493066806658779286L;

	private String firstname;

	private String lastname;

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public boolean equals(Object object) {
		// Null and objects of other types are never equal to a Name.
		if (!(object instanceof Name)) return false;
		Name rhs = (Name) object;
		return new EqualsBuilder()
			.append(firstname, rhs.getFirstname())
			.append(lastname, rhs.getLastname())
			.isEquals();
	}

	/**
	 * Null fields are allowed here and in equals, so two names with the same null fields are
	 * equal.
	 */
	public int hashCode() {
		return new HashCodeBuilder(1816801317, 457614045)
			.append(firstname)
			.append(lastname)
			.toHashCode();
	}

	/**
	 * Lastname first: Person.compareTo sorts on this text.
	 */
	public String toString() {
		// With both fields set this gives text such as "Name[lastname=Verdi,firstname=Anna]"; a
		// null field prints as "<null>".
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
			.append("lastname", lastname)
			.append("firstname", firstname)
			.toString();
	}
}
