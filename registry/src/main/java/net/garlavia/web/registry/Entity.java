/*
 * Base for registry records that own a set of addresses and a set of named relationships to other
 * entities. Addresses sit in a TreeSet in their natural order, and every indexed or typed lookup
 * walks that order, filtering by class when a type is given. Relationships are listed by name and
 * removed by target, with or without a name.
 */
package net.garlavia.web.registry;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings("unchecked")
public class Entity extends Entry {

	private static final long serialVersionUID = -8020976767994142730L;
	
	/**
	 * Natural ordering means each Address must be comparable. Positions used by getAddress(int)
	 * follow this order.
	 */
	protected Set addresses = new TreeSet();
	protected Set relationships = new HashSet();

	/**
	 * Counts positions while advancing. For index 1, the first element is skipped as i becomes 1,
	 * then the second is returned. A negative or too-large index ends in
	 * IndexOutOfBoundsException.
	 */
	public Address getAddress(int index) {
		Iterator addresses = this.addresses.iterator();
		int i = 0;
		while (addresses.hasNext()) {
			if (i == index) return (Address) addresses.next();
			else i++; addresses.next();
		}
		throw new IndexOutOfBoundsException("No address at position "+index);
	}

	/**
	 * Same walk as getAddress(int), but over the type-filtered copy, so positions count only
	 * addresses of that class.
	 */
	public Address getAddress(int index, Class type) {
		Iterator addresses = getAddresses(type).iterator();
		int i = 0;
		while (addresses.hasNext()) {
			if (i == index) return (Address) addresses.next();
			else i++; addresses.next();
		}
		throw new IndexOutOfBoundsException("No address at position "+index+" for "+type+" addresses");
	}

	public Address getAddress() {
		if (addresses != null)
			return (Address) addresses.iterator().next();
		return null;
	}

	public Address getAddress(Class type) throws NoSuchElementException {
		// Throws NoSuchElementException when no address has the given class; EntityHelper catches
		// that to return null.
		return (Address) getAddresses(type).iterator().next();
	}

	public Set getAddresses(Class type) {
		// Builds a new set, so changes to the result leave this entity's addresses untouched.
		Set result = new TreeSet();
		Iterator addresses = this.addresses.iterator();
		while (addresses.hasNext()) {
			Address address = (Address) addresses.next();
			if (type.isInstance(address)) {
				result.add(address);
			}
		}
		return result;  
	}

	public Set getAddresses() {
		// Returns the live set; addAddress adds through this getter.
		return addresses;
	}

	public void setAddresses(Set addresses) {
		this.addresses = addresses;
	}

	public void addAddress(Address address) {
		if (address == null) throw new IllegalArgumentException("Address cannot be null");
		// The back-reference is set before the address joins the set.
		address.setEntity(this);
		getAddresses().add(address);
	}

	public void removeAddress(Address address) {
		addresses.remove(address);
	}

	public Set getRelationships() {
		return relationships;
	}

	public Set getRelationships(String name) {
		Set result = new HashSet();
		Iterator relationships =  this.relationships.iterator();
		while (relationships.hasNext()) {
			Relationship relationship = (Relationship) relationships.next();
			// The name is the receiver of equals, so a null name throws NullPointerException.
			if (name.equals(relationship.getName())) {
				result.add(relationship);
			}
		}
		return result;
	}

	public void setRelationships(Set relationships) {
		this.relationships = relationships;
	}

	public void addRelationship(Entity entity, String name) {
		this.relationships.add(new Relationship(entity, name));
	}

	public void removeRelationship(Entity entity, String name) {
		// A null name removes every relationship whose target equals the entity. Removing through
		// the iterator avoids ConcurrentModificationException during the loop.
		if (name == null) {
			Iterator relationships =  this.relationships.iterator();
			while (relationships.hasNext()) {
				Relationship relationship = (Relationship) relationships.next();
				if (entity.equals(relationship.getTarget())) {
					relationships.remove();
				}
			}
		} else {
			// Removes an element equal to a new Relationship with the same target and name, so
			// matching depends on Relationship's equals.
			this.relationships.remove(new Relationship(entity, name));			
		}
	}

	public void removeAllRelationships(Entity entity) {
		removeRelationship(entity, null);
	}
}
