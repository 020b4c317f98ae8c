/*
 * Tells which contact channels the wrapped entry has, casting it to Entity; a non-Entity entry
 * makes the cast throw ClassCastException. Email, mail, messenger and web lookups take the first
 * address of that class and turn the absence exception into null. Phone lookups scan the entity's
 * PhoneAddress addresses in natural order for the first whose type id matches fax, home, mobile or
 * office. Each isXReachable method is true exactly when its getter returns an address.
 */
package net.garlavia.web.registry;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class EntityHelper extends EntryHelper {
	
	public EntityHelper() {
		super();
	}

	protected EntityHelper(Entry entry) {
		super(entry);
	}

	public boolean isEmailReachable() {
		return getEmailAddress() != null;
	}

	public boolean isMailReachable() {
		return getMailAddress() != null;
	}

	public boolean isWebReachable() {
		return getWebAddress() != null;
	}

	public boolean isMessengerReachable() {
		return getMessengerAddress() != null;
	}

	public boolean isMobileReachable() {
		return getMobileAddress() != null;
	}

	public boolean isHomeReachable() {
		return getHomeAddress() != null;
	}

	public boolean isOfficeReachable() {
		return getOfficeAddress() != null;
	}

	public boolean isFaxReachable() {
		return getFaxAddress() != null;
	}

	public Address getEmailAddress() {
		try {
			// getAddress(Class) throws NoSuchElementException when the entity has no email
			// address; this catch turns that into null.
			return ((Entity) getEntry()).getAddress(EmailAddress.class);
		} catch (NoSuchElementException nse) {
			return null; 
		}
	}

	public Address getFaxAddress() {
		if (((Entity) getEntry()).getAddresses(PhoneAddress.class) != null) {
			Iterator iter = ((Entity) getEntry()).getAddresses(PhoneAddress.class).iterator();
			while (iter.hasNext()) {
				PhoneAddress address = (PhoneAddress) iter.next();
				// Types are matched by id, not by reference. With several fax numbers, the first
				// in the set's natural order is returned.
				if (address.getType().getId() == PhoneAddress.Type.FAX.getId())
					return address;
			}
		}
		return null;
	}

	public Address getHomeAddress() {
		// Same scan as getFaxAddress, but matching the HOME type id.
		if (((Entity) getEntry()).getAddresses(PhoneAddress.class) != null) {
			Iterator iter = ((Entity) getEntry()).getAddresses(PhoneAddress.class).iterator();
			while (iter.hasNext()) {
				PhoneAddress address = (PhoneAddress) iter.next();
				if (address.getType().getId() == PhoneAddress.Type.HOME.getId())
					return address;
			}
		}
		return null;
	}

	public Address getMailAddress() {
		try {
			// Returns the first MailAddress in natural order, or null when there is none.
			return ((Entity) getEntry()).getAddress(MailAddress.class);
		} catch (NoSuchElementException nse) {
			return null;
		}
	}

	public Address getMessengerAddress() {
		try {
			// Returns the first MessengerAddress in natural order, or null when there is none.
			return ((Entity) getEntry()).getAddress(MessengerAddress.class);
		} catch (NoSuchElementException nse) {
			return null;
		}
	}

	public Address getMobileAddress() {
		// Same scan as getFaxAddress, but matching the MOBILE type id.
		if (((Entity) getEntry()).getAddresses(PhoneAddress.class) != null) {
			Iterator iter = ((Entity) getEntry()).getAddresses(PhoneAddress.class).iterator();
			while (iter.hasNext()) {
				PhoneAddress address = (PhoneAddress) iter.next();
				if (address.getType().getId() == PhoneAddress.Type.MOBILE.getId())
					return address;
			}
		}
		return null;
	}

	public Address getOfficeAddress() {
		// Same scan as getFaxAddress, but matching the OFFICE type id.
		if (((Entity) getEntry()).getAddresses(PhoneAddress.class) != null) {
			Iterator iter = ((Entity) getEntry()).getAddresses(PhoneAddress.class).iterator();
			while (iter.hasNext()) {
				PhoneAddress address = (PhoneAddress) iter.next();
				if (address.getType().getId() == PhoneAddress.Type.OFFICE.getId())
					return address;
			}
		}
		return null;
	}

	public Address getWebAddress() {
		try {
			// Returns the first WebAddress in natural order, or null when there is none.
			return ((Entity) getEntry()).getAddress(WebAddress.class);
		} catch (NoSuchElementException nse) {
			return null;
		}
	}

}
