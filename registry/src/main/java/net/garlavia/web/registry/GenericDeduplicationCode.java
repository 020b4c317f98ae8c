package net.garlavia.web.registry;

import net.garlavia.web.BusinessObject;

/**
 * The keys GenericDeduplicationStrategy takes from an entity's name and address. Stored with each
 * entity as its "item"; a null key, or a zero length, matches any value.
 */
public class GenericDeduplicationCode extends BusinessObject implements DeduplicationCode {

	private static final long serialVersionUID = 7461339853052271613L;

	private String firstname;

	private String lastname;

	private int length;

	private String street;

	private String city;

	private String zipCode;

	private String civic;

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

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getCivic() {
		return civic;
	}

	public void setCivic(String civic) {
		this.civic = civic;
	}
}
