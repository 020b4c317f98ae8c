/*
 * Reports, for a List entry, how many of its Entity members can be reached by each channel and
 * whether any can. Every count walks the members from getEntries(Entity.class) afresh and counts a
 * member once when it qualifies: email and mail check for addresses of that class, the others ask
 * an EntityHelper built for the member. Each is...Reachable method tests its count above zero.
 */
package net.garlavia.web.registry;

import java.util.Iterator;
import java.util.Set;

public class ListHelper extends EntryHelper {

	public ListHelper() {
		super();
	}

	public ListHelper(Entry entry) {
		super(entry);
	}

	public int getEmailAddressSize() {
		return getAddressSize(EmailAddress.class);
	}

	public int getMailAddressSize() {
		return getAddressSize(MailAddress.class);
	}

	public int getHomeAddressSize() {
		int count = 0;
		// The wrapped entry must be a List, or the cast fails; a null member set counts as 0.
		Set set = ((List)super.getEntry()).getEntries(Entity.class);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				EntityHelper helper = new EntityHelper((Entity)iter.next());
				if (helper.isHomeReachable()) ++count;
			}
		}
		return count;
	}

	public int getMobileAddressSize() {
		int count = 0;
		Set set = ((List)super.getEntry()).getEntries(Entity.class);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				EntityHelper helper = new EntityHelper((Entity)iter.next());
				if (helper.isMobileReachable()) ++count;
			}
		}
		return count;
	}

	public int getOfficeAddressSize() {
		int count = 0;
		Set set = ((List)super.getEntry()).getEntries(Entity.class);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				EntityHelper helper = new EntityHelper((Entity)iter.next());
				if (helper.isOfficeReachable()) ++count;
			}
		}
		return count;
	}

	public int getFaxAddressSize() {
		int count = 0;
		Set set = ((List)super.getEntry()).getEntries(Entity.class);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				EntityHelper helper = new EntityHelper((Entity)iter.next());
				if (helper.isFaxReachable()) ++count;
			}
		}
		return count;
	}

	public boolean isEmailReachable() {
		return getEmailAddressSize() > 0;
	}

	public boolean isMailReachable() {
		return getMailAddressSize() > 0;
	}

	public boolean isMobileReachable() {
		return getMobileAddressSize() > 0;
	}

	public boolean isHomeReachable() {
		return getHomeAddressSize() > 0;
	}

	public boolean isOfficeReachable() {
		return getOfficeAddressSize() > 0;
	}

	public boolean isFaxReachable() {
		return getFaxAddressSize() > 0;
	}

	public int getAddressSize(Class addressType) {
		int count = 0;
		Set set = ((List)super.getEntry()).getEntries(Entity.class);
		if (set != null) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Entity entity = (Entity)iter.next();
				// A member counts once however many addresses of the type it has: members with 2,
				// 0 and 1 email addresses give 2.
				if (entity.getAddresses(addressType).size() > 0) ++count;
			}
		}
		return count;
	}

}
