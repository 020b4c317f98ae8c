/*
 * Stores a phone number with a Type and an optional MailAddress location, and setLocation copies
 * the phone's entity onto that location. The type can be given as a constant or as a one-character
 * code, which Type.decode resolves. Equality and hashing use number and type only, so two phones
 * that differ only in location are equal. Ordering refines Address.compareTo, first by number and
 * then by the toString text.
 */
package net.garlavia.web.registry;

import net.garlavia.web.Enumeration;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PhoneAddress extends Address {

	private static final long serialVersionUID = 3869122455081575457L;
	
	private MailAddress location;
	
	private String number;

	private Type type;
	
	/**
	 * Holds each Type constant and is returned as the same array by getTypes.
	 */
	public static final PhoneAddress.Type[] TYPE_LIST = { 
		PhoneAddress.Type.MOBILE, PhoneAddress.Type.HOME, PhoneAddress.Type.OFFICE, 
		PhoneAddress.Type.PAGER, PhoneAddress.Type.FAX 
	};
	
	public PhoneAddress() {
		super();
	}
	
	public PhoneAddress(String number, Type type) {
		this.number		= number;		this.type	= type;
	}
	
	public PhoneAddress(String number, int typeCode) {
		this.number		= number;
		// Any code other than 'M', 'H', 'O', 'P' or 'F' makes decode throw
		// IllegalArgumentException, so this constructor fails on it.
		this.type		= (Type) new Type().decode(typeCode);
	}
	
	public PhoneAddress(String number, Type type, MailAddress location) {
		// Goes through setLocation rather than the field so the entity rule applies. That rule
		// only acts if getEntity is already non-null at this point.
		this.setLocation(location);
		this.number		= number;		this.type		= type;
	}
	

	public MailAddress getLocation() {
		return location;
	}

	public void setLocation(MailAddress location) {
		// Gives the location the same entity as this phone. When the phone has no entity yet, the
		// location's own entity is left as it was.
		if(location!=null && this.getEntity()!=null) location.setEntity(this.getEntity());
		this.location = location;
	}


	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public PhoneAddress.Type getType() {
		return type;
	}

	public PhoneAddress.Type[] getTypes() {
		return TYPE_LIST;
	}

	public void setType(PhoneAddress.Type type) {
		this.type = type;
	}
	
	/**
	 * Only the number is shown, and it is null if unset; neither type nor location appears in the
	 * text.
	 */
	@Override
	public String getFormattedString() {
		return number;
	}

	public boolean equals(Object object) {
		if (!(object instanceof PhoneAddress)) {
			return false;
		}
		PhoneAddress rhs = (PhoneAddress) object;
		return new EqualsBuilder()
			.append(this.number, rhs.getNumber())
			.append(this.type, rhs.getType()) 
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(1816801317, 257614045)
			.append(number)
			.append(type)
			.toHashCode();
	}

	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
			.append("Number", number) 
			.append("Type", type!=null?type.getDisplay():"N/A").toString();
	}

	/**
	 * Orders by Address.compareTo, then by number, then by the toString text, which adds the type.
	 * Another kind of address orders by Address.compareTo alone.
	 */
	public int compareTo(Object object) {
		if (!(object instanceof PhoneAddress)) return super.compareTo(object);
		PhoneAddress newPhone = (PhoneAddress) object;
		if (super.compareTo(newPhone)==0) {
			// normalizeNull is applied to both numbers before they are compared. Example: with
			// equal base order, "0212" against "0345" gives a negative result, while equal numbers
			// fall through to the toString text, where only the type display can still differ.
			int cmp = normalizeNull(this.getNumber()).compareTo(normalizeNull(newPhone.getNumber())); 
			if (cmp==0) {
				return this.toString().compareTo(newPhone.toString());
			} else {
				return cmp;
			}
		} else {
			return super.compareTo(newPhone);
		}
	}


	public static class Type extends Enumeration {
		
		private static final long serialVersionUID = -5554496741521318547L;
		
		public static final Type MOBILE = new Type((int)'M', "phone.mobile");
		public static final Type HOME	= new Type((int)'H', "phone.home");
		public static final Type OFFICE = new Type((int)'O', "phone.office"); 
		public static final Type PAGER	= new Type((int)'P', "phone.pager"); 
		public static final Type FAX	= new Type((int)'F', "phone.fax");
		
		public Type() {
		}

		private Type(int id, String display) {
			super(id, display);
		}
		
		public Enumeration decode(int id) {
			switch(id) {
			
			case 'M' : return MOBILE;
			case 'H' : return HOME;
			case 'O' : return OFFICE;
			case 'P' : return PAGER;
			case 'F' : return FAX;
			
			}
			throw new IllegalArgumentException("Not a valid id TYPE ");
		}
	
	}

}
