package net.garlavia.web.registry;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A place: city, state and country; part of a mail address and of a person's birth data.
 */
public class Locality implements Serializable {

	private static final long serialVersionUID = -1523519226722637375L;

	private String city;

	private String state;

	private Country country;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public boolean equals(Object object) {
		if (!(object instanceof Locality)) return false;
		Locality rhs = (Locality) object;
		return new EqualsBuilder()
			.append(city, rhs.getCity())
			.append(state, rhs.getState())
			.append(country, rhs.getCountry())
			.isEquals();
	}

	/**
	 * Country compares by display name and keeps Object's hash, so its display is hashed here.
	 */
	public int hashCode() {
		return new HashCodeBuilder(1816801317, 357614045)
			.append(city)
			.append(state)
			.append(country != null ? country.getDisplay() : null)
			.toHashCode();
	}

	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
			.append("city", city)
			.append("state", state)
			.append("country", country)
			.toString();
	}
}
