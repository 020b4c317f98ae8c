/*
 * Holds a postal address as free strings plus a Locality, and renders it as one line of text. The
 * three shorter constructors all delegate to the six-argument one, which makes sure locality is
 * not null after construction. The setter can put null back later, so any code that reads locality
 * must check it. equals, hashCode and toString all cover the same six fields: at, civic, hamlet,
 * locality, street and zipCode.
 */
package net.garlavia.web.registry;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class MailAddress extends Address {
	
	private static final long serialVersionUID = -678094002234942516L;

	private String	at;
	
	private Locality locality = new Locality();
	
	private String hamlet;

	private String zipCode;

	private String street;
	
	private String civic;

	public MailAddress() {
		super();
	}
	
	public MailAddress(String street, String civic) {
		this(street, civic, null, null, null, null);	
	}

	public MailAddress(String street, String civic, Locality locality) {
		this(street, civic, null, locality, null, null);
	}
	
	public MailAddress(String street, String civic, String at, 
				Locality locality, String hamlet, String zipCode) {
		// A null locality is replaced by an empty Locality, so getLocality never returns null
		// straight after construction.
		this.at			= at;			this.locality	= (locality==null?new Locality():locality);
		this.hamlet		= hamlet;		this.zipCode	= zipCode;
		this.street		= street;		this.civic		= civic;
	}


	public String getAt() {
		return at;
	}


	public void setAt(String at) {
		this.at = at;
	}

	public String getCivic() {
		return civic;
	}


	public void setCivic(String civic) {
		this.civic = civic;
	}

	public Locality getLocality() {
		return locality;
	}


	public void setLocality(Locality locality) {
		this.locality = locality;
	}

	public String getHamlet() {
		return hamlet;
	}


	public void setHamlet(String hamlet) {
		this.hamlet = hamlet;
	}


	public String getStreet() {
		return street;
	}


	public void setStreet(String street) {
		this.street = street;
	}

	public String getZipCode() {
		return zipCode;
	}


	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
	/**
	 * Joins the non-null parts in this order: street, civic, zip code, city, state and country
	 * display, each followed by a space, then trims the last space. The at and hamlet fields are
	 * left out. Example: street "Via Roma", civic "12", no zip and a locality with only city
	 * "Milano" gives "Via Roma 12 Milano". With every part null the result is the empty string.
	 */
	@Override
	public String getFormattedString() {
		StringBuffer address= new StringBuffer();
		address.append(street!=null?street+" ":"");
		address.append(civic!=null?civic+" ":"");
		address.append(zipCode!=null?zipCode+" ":"");
		// This check is needed because setLocality accepts null, even though the constructors
		// never leave locality null.
		if(locality!=null) {
			address.append(locality.getCity()!=null?locality.getCity()+" ":"");
			address.append(locality.getState()!=null?locality.getState()+" ":"");
			address.append(locality.getCountry()!=null?locality.getCountry().getDisplay()+" ":"");
		}
		return address.toString().trim();
	}
	
	
	public boolean equals(Object object) {
		if (!(object instanceof MailAddress)) {
			return false;
		}
		MailAddress rhs = (MailAddress) object;
		return new EqualsBuilder()
			.append(this.getStreet(), rhs.getStreet())
			.append(this.getAt(), rhs.getAt())
			.append(this.getCivic(), rhs.getCivic())
			.append(this.getHamlet(), rhs.getHamlet())
			.append(this.getLocality(), rhs.getLocality())
			.append(this.getZipCode(), rhs.getZipCode()) 
			.isEquals();
	}

	public int hashCode() {
		HashCodeBuilder hb = new HashCodeBuilder(1816801317, 257614045).append(at)
			.append(civic)
			.append(hamlet)
			.append(locality)
			.append(street)
			.append(zipCode);
		
		return hb.toHashCode();
	}

	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("at", this.at)
			.append("civic", this.civic)
			.append("hamlet", this.hamlet)
			.append("locality", this.locality)
			.append("street", this.street) 
			.append("zipCode", this.zipCode);
		return sb.toString();
	}

}
