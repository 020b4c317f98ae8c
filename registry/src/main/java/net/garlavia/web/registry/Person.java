/*
 * Models a person entity with a name, gender, birth date and place, residence, id code and privacy
 * flag, and nests the Gender enumeration. Name, gender and birthplace start as an empty Name,
 * UNKNOWN and an empty Locality, but the constructors and setters accept null. equals and hashCode
 * rest on birthdate, birthplace, gender, idCode and name; residence and privacy play no part.
 * Ordering defers to Entity.compareTo and breaks ties with the toString text.
 */
package net.garlavia.web.registry;

import java.sql.Date;

import net.garlavia.web.Enumeration;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class Person extends Entity {

	private static final long serialVersionUID = 6755075929706100845L;
	
	private Name name = new Name();
	
	private Gender gender = Gender.UNKNOWN;
	
	private Date birthdate;
	
	private Locality birthplace = new Locality();
	
	private MailAddress residence;
	
	private String idCode;
	
	private boolean privacy;
	
	/**
	 * Holds all three Gender constants and is returned as it is by getGenders.
	 */
	public static final Gender[] GENDER_LIST = {Gender.UNKNOWN, Gender.MALE, Gender.FEMALE}; 

	public Person() {
		super();
	}

	public Person(Name name) {
		super();
		this.name = name;
	}

	public Person(Name name, Gender gender) {
		super();
		this.name = name;
		this.gender = gender;
	}

	public Person(Name name, Gender gender, Date birthdate) {
		super();
		this.name = name;
		this.gender = gender;
		this.birthdate = birthdate;
	}

	public Name getName() {
		return name;
	}

	public void setName(Name name) {
		this.name = name;
	}

	public Gender getGender() {
		return gender;
	}

	
	public Gender[] getGenders() {
		return GENDER_LIST;
	}
	
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Date getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(Date birthdate) {
		this.birthdate = birthdate;
	}

	public Locality getBirthplace() {
		return birthplace;
	}

	public void setBirthplace(Locality birthplace) {
		this.birthplace = birthplace;
	}

	public MailAddress getResidence() {
		return residence;
	}

	public void setResidence(MailAddress residence) {
		this.residence = residence;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
	
	public boolean isPrivacy() {
		return privacy;
	}

	public void setPrivacy(boolean privacy) {
		this.privacy = privacy;
	}

	public static class Gender extends Enumeration {
		
		private static final long serialVersionUID = -2404603797399493275L;
		
		public static final Gender MALE 	= new Gender((int)'M', "gender.male");
		public static final Gender FEMALE 	= new Gender((int)'F', "gender.female");
		public static final Gender UNKNOWN 	= new Gender(0, "gender.unknown");
		
		public Gender() {
		}

		private Gender(int id, String display) {
			super(id, display);
		}
		
		/**
		 * Codes 'M' and 'F' give MALE and FEMALE. Any other code, including 0, which is UNKNOWN's
		 * own id, falls back to UNKNOWN instead of throwing.
		 */
		public Enumeration decode(int id) {
			switch(id) {
				case 'M' : return MALE; 
				case 'F' : return FEMALE;
			}
			return UNKNOWN;
		}
		
	}

	public boolean equals(Object object) {
		if (!(object instanceof Person)) {
			return false;
		}
		Person rhs = (Person) object;
		return new EqualsBuilder()
			.append(this.getBirthdate(), rhs.getBirthdate())
			.append(this.getBirthplace(), rhs.getBirthplace())
			.append(this.getGender(), rhs.getGender())
			.append(this.getIdCode(), rhs.getIdCode()) 
			.append(this.getName(), rhs.getName())
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(220707833, 1784534049)
			.append(birthdate)
			.append(birthplace)
			.append(gender)
			.append(idCode)
			.append(name)
			.toHashCode();
	}

	/**
	 * The text holds the name, birthdate, birthplace, gender display and idCode. compareTo uses
	 * this text as its tie-breaker, so changing these fields or their order changes how persons
	 * sort.
	 */
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
			.append(name)
			.append("birthdate", birthdate)
			.append(birthplace) 
			.append(gender.getDisplay())
			.append("idCode", idCode) 
			.toString();
	}
	
	/**
	 * When Entity.compareTo returns 0, two persons are ordered by comparing their toString texts.
	 * Any argument that is not a Person throws ClassCastException.
	 */
	public int compareTo(Object entry) {
		if(entry instanceof Person) {
			if(super.compareTo(entry)==0) {
				Person personToCompare = (Person)entry;
				return toString().compareTo(personToCompare.toString());
			} else {
				return super.compareTo(entry);
			}
		}
		throw new ClassCastException();
	}
}
