package net.garlavia.web.auth;

import java.util.Map;

import net.garlavia.web.BusinessObject;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Todo Does this is mapped to a single privilege as stored in the database
 * or can it be considered exactly ONE check on an element, at run-time?
 */
public class Privilege extends BusinessObject implements Comparable, Cloneable {

	private static final long serialVersionUID = 5093513127253605079L;

	protected final Log logger = LogFactory.getLog(Privilege.class);

	/** Extended access modifier */
	public static final String ANY  = "*";

	/** Read access modifier */
	public static final byte READ   = 1;
	/** Write access modifier */
	public static final byte WRITE  = 2;
	/** Execute access modifier */
	public static final byte EXECUTE= 4;
	/** No access modifier */
	public static final byte NONE   = 0;

	private String resource;

	private String element;

	/**
	 * Bit mask of READ, WRITE and EXECUTE. For example "RW" is 3 and "RWX" is 7.
	 */
	private byte modifier;

	/**
	 * Resolved from an id through the Domain. getHandler returns only that id.
	 */
	private AuthorizationHandler handler;

	public Privilege() {
		super();
	}

	public Privilege(String resource, String element) {
		this(resource, element, null, null);
	}

	public Privilege(String resource, String element, String modifier) {
		this(resource, element, modifier, null);
	}

	public Privilege(String resource, String element, byte modifier) {
		// The null string first sets full access, and the byte then overwrites it.
		this(resource, element, null, null);
		setModifier(modifier);
	}

	public Privilege(String resource, String element, String modifier, String handler) {
		this.resource = resource;
		this.element  = element;
		setModifier(modifier);
		this.handler  = Domain.getInstance().getAuthorizationHandler(handler);
	}

	/**
	 * Returns the name of the resource
	 */
	public String getResource() {
		return resource;
	}
	public void setResource(String resource) {
		this.resource = resource;
	}

	/**
	 * Returns the name of the element
	 */
	public String getElement() {
		return element;
	}
	public void setElement(String element) {
		this.element = element;
	}

	/**
	 * Returns access modifier
	 */
	public byte getModifier() {
		return modifier;
	}
	public void setModifier(byte modifier) {
		this.modifier = modifier;
	}

	/**
	 * Sets a string based access modifier like: RWX
	 */
	public void setModifier(String modifier) {
		// A null modifier or "*" grants all three bits (7). Otherwise each known letter adds its
		// bit, and other characters are logged and ignored.
		if (modifier != null && !modifier.equals(ANY)) {
			this.modifier = NONE;
			char[] chars = modifier.toCharArray();
			for (int i=0; i<chars.length; i++) {
				switch(chars[i]) {
					case 'r': case 'R': this.modifier += READ; break;
					case 'w': case 'W': this.modifier += WRITE; break;
					case 'x': case 'X': this.modifier += EXECUTE; break;
					default: {
						logger.warn("Invalid access modifier `" + chars[i] + "` on " + toString());
					}
				}
			}
		} else {
			this.modifier = READ + WRITE + EXECUTE;
		}
	}

	public String getHandler() {
		return (handler != null) ? handler.getId() : null;
	}
	public void setHandler(String id) {
		handler = Domain.getInstance().getAuthorizationHandler(id);
	}

	/**
	 * Checks if this privilege includes the related privilege.
	 * @param	privilege	the related privilege
	 * @return	true if this privilege will access the same elements as the given privilege
	 */
	public boolean includes(Privilege privilege) {
		// True when the resource and the element each match or are "*" on this side, and this mask
		// covers every bit of the other. For example, RW (3) includes R (1) since 1 & 3 = 1, but
		// not RX (5) since 5 & 3 = 1 < 5.
		return !(!privilege.resource.equals(resource) && !resource.equals(ANY)
		|| !privilege.element.equals(element) && !element.equals(ANY)
		|| (privilege.modifier & modifier) < privilege.modifier);
	}

	/**
	 * Checks if this privilege grants access in the current context to the element and access modifier.
	 * @param	resource	the name of the resource
	 * @param	element		the name of the element
	 * @param	modifier	the access modifier
	 * @param	parameters	the context parameters
	 * @return	true if current domain operator has this privilege
	 */
	public boolean check(String resource, String element, byte modifier, final Map parameters) {
		// The privilege built here has no handler, so only its resource, element and modifier take
		// part.
		return check(new Privilege(resource, element, modifier), parameters);
	}

	/**
	 * Checks if this privilege grants access in the current context to the given privilege.
	 * @param	privilege	the related privilege
	 * @param	parameters	the context parameters
	 * @return	true if current domain operator has the given privilege
	 */
	public boolean check(Privilege privilege, final Map parameters) {
		// Checks against the user bound to the current context.
		return check(User.current(), privilege, parameters);
	}

	/**
	 * Checks if this privilege grants access to the given user in the current context to the given privilege.
	 * @param	user		the user to check
	 * @param	privilege	the related privilege
	 * @param	parameters	the context parameters
	 * @return	true if given user has given privilege.
	 */
	public boolean check(User user, Privilege privilege, final Map parameters) {
		return check(user, privilege, null, parameters);
	}

	/**
	 * Checks if this privilege grants access to the given user in the current context to the given privilege.
	 * @param	user		the user to check
	 * @param	privilege	the related privilege
	 * @param	scope		the related privilege scope
	 * @param	parameters	the context parameters
	 * @return	true if given user has given privilege.
	 */
	public boolean check(User user, Privilege privilege, Scope scope, final Map parameters) {
		// The handler is asked only after the static match succeeds. Without a handler, that match
		// alone grants access.
		if (!includes(privilege)) {
			return false;
		} else if (handler != null) {
			return handler.onRequest(user, scope, parameters);
		} else {
			return true;
		}
	}

	/**
	 * The handler is left out of hashCode, equals and compareTo, so privileges that differ only in
	 * handler are equal. Ordering is by modifier first.
	 */
	public int hashCode() {
		return new HashCodeBuilder(-910312141, -1655346559).
		append(modifier).append(element).append(resource).toHashCode();
	}

	public boolean equals(Object object) {
		if (!(object instanceof Privilege)) {
			return false;
		}
		Privilege privilege = (Privilege) object;
		return new EqualsBuilder().
		append(modifier, privilege.modifier).
		append(element, privilege.element).
		append(resource, privilege.resource).
		isEquals();
	}

	public int compareTo(Object object) {
		Privilege privilege = (Privilege) object;
		return new CompareToBuilder().
		append(modifier, privilege.modifier).
		append(element, privilege.element).
		append(resource, privilege.resource).
		toComparison();
	}

	public String toString() {
		return new ToStringBuilder(this).
		append("element", element).
		append("resource", resource).
		append("modifier", modifier).toString();
	}

	/**
	 * The copy is made through bean properties. On failure the error is logged and null is
	 * returned instead of throwing.
	 */
	protected Object clone() throws CloneNotSupportedException {
		try {
			return BeanUtils.cloneBean(this);
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}
}
