/*
 * Holds a corporation's identifying code and the mail address of its legal seat, on top of the
 * shared entity data. Equality, hashing and the short text form are built with the Commons Lang
 * builders. Equality also compares the inherited id, which hashing leaves out.
 */
package net.garlavia.web.registry;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@SuppressWarnings("unchecked")
public class Corporation extends Entity {

	private static final long serialVersionUID = 2400674709089161829L;
	
	private MailAddress legalSitus;
	private String idCode;

	public Corporation() {
		super();
	}

	public Corporation(String idCode) {
		this.idCode = idCode;
	}

	public Corporation(String idCode, MailAddress legalSitus) {
		this.idCode = idCode;
		setLegalSitus(legalSitus);
	}

	/**
	 * @return Returns the legalSitus.
	 */
	public MailAddress getLegalSitus() {
		return legalSitus;
	}

	/**
	 * @param legalSitus The legalSitus to set.
	 */
	public void setLegalSitus(MailAddress legalSitus) {
		this.legalSitus = legalSitus;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
	
	public boolean equals(Object object) {
		// A null argument fails this instanceof test, so equals(null) returns false without
		// touching rhs.
		if (!(object instanceof Corporation)) return false;
		Corporation rhs = (Corporation) object;
		// Two corporations are equal only when id, idCode and legalSitus all match, each compared
		// by its own equals.
		return new EqualsBuilder()
			.append(this.getId(), rhs.getId())
			.append(this.getIdCode(), rhs.getIdCode())
			.append(this.getLegalSitus(), rhs.getLegalSitus())
			.isEquals();
	}

	public int hashCode() {
		// The hash uses only idCode and legalSitus. Objects that are equal under equals share both
		// fields, so they still hash alike even though id is not part of the hash.
		return new HashCodeBuilder(1816801317, 357614045).
			append(idCode).
			append(legalSitus).
			toHashCode();
	}

	public String toString() {
		// Prints the simple class name followed by IdCode and the address's own toString.
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).
			append("IdCode", idCode).
			append(legalSitus).
			toString();
	}
}
