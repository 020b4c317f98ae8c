package net.garlavia.web.auth;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.garlavia.web.BusinessException;
import net.garlavia.web.BusinessObject;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Used in order to check if <code>some other</code> business object
 * is included within this context object scope
 *
 * <p/>
 *
 * It's in fact a proxy of <code>some other</code> business object
 *
 * <p/>
 *
 * In order to assign a scope and it's relation to privileges,
 * typical authorization handlers have to be involved.
 *
 * <p/>
 *
 * @see net.garlavia.web.auth.AuthorizationHandler
 */
public class Scope extends BusinessObject {
	private static final long serialVersionUID = -8988923743827669461L;

	/** Extended access modifier */
	public static final String ANY  = "*";

	/**
	 * The id of the proxied business object as text, as produced by getKey(Object).
	 */
	private String key;
	private String typeId;

	/**
	 * Returns the relative business object key
	 * @return String the business object key
	 */
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Returns the scope type associated to this scope record.
	 * @return Scope.Type the scope type associated to this scope record
	 */
	public Type getType() {
		// Resolved on every call through the factory. The result is null when typeId is unknown.
		return (Type) ScopeTypeFactory.getInstance().findByKey(typeId);
	}

	/**
	 * Returns the scope type identifier.
	 * @return String scope type identifier
	 */
	protected String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
		// An unknown id is still stored, only logged. "*" is never looked up.
		if (!ANY.equals(typeId) && ScopeTypeFactory.getInstance().findByKey(typeId) == null) {
			logger.warn("type id `" + typeId + "` cannot be resolved");
		}
	}

	/**
	 * Queries the list of all possible scope types, discarding the result.
	 */
	public static void getTypes() {
		// The call still triggers the one-time factory load from configuration.
		ScopeTypeFactory.getInstance().list(null);
	}

	/**
	 * Returns the business object scope key.
	 * @param target The business object
	 * @return String the business object scope key
	 * @throws BusinessException The given target has no getId method
	 * or the related getId method invocation fails
	 */
	public static String getKey(Object target) throws BusinessException {
		try {
			// Any failure, including a null target or a null id, is reported as a
			// BusinessException.
			Method getId = target.getClass().getMethod("getId", null);
			Object result = getId.invoke(target, null);
			return result.toString();
		} catch (Exception e) {
			throw new BusinessException("cannot retrieve scope key from " + target, e);
		}
	}

	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		// Only typeId is hashed. That stays consistent with equals, since equal scopes always
		// share typeId.
		return new HashCodeBuilder(-27848275, 353473951).append(typeId).toHashCode();
	}

	public long getVersion() {
		return super.getVersion();
	}
	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object object) {
		if (!(object instanceof Scope)) {
			return false;
		}
		Scope rhs = (Scope) object;
		return new EqualsBuilder().
		append(typeId, rhs.typeId).
		append(this.key, rhs.key).
		isEquals();
	}

	/**
	 * Check if the given scope object matches this scope.
	 * Without a handler for the given scope's type, it's done by a direct comparison using equals
	 * @param scope The scope object to match
	 * @return true if the given scope matches this scope
	 * @see #equals(Object)
	 */
	public boolean match(Scope scope) {
		// A null argument matches, and so does "*" or a null type on this side.
		if (scope == null || ANY.equals(typeId) || null == typeId) {
			return true;
		}

		Type type = scope.getType();
		// The handler comes from the given scope's type, not from this scope's type.
		AuthorizationHandler handler = (type == null) ? null : type.getHandler();
		if (handler == null) { // direct comparison
			return this.equals(scope);
		} else {
			Map parameters = new HashMap();
			// Handlers find the scope being tested under the Scope class key.
			parameters.put(Scope.class, scope);
			return handler.onRequest(User.current(), this, parameters);
		}
	}

	/**
	 * @see Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this).
		append("key", key).
		append("typeId", typeId).toString();
	}

	/**
	 * Nested business object scope type
	 */
	public static class Type implements Serializable {
		private static final long serialVersionUID = -9180706407865725388L;

		private String id;
		private String type;
		private AuthorizationHandler handler;

		public Type() {
			super();
		}
		public Type(String id, String type) {
			this.id = id;
			this.type = type;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public AuthorizationHandler getHandler() {
			return handler;
		}
		/**
		 * Set only by ScopeTypeFactory in this package.
		 */
		protected void setHandler(AuthorizationHandler handler) {
			this.handler = handler;
		}
		/**
		 * Types are equal by class name alone. The id and handler are ignored.
		 */
		public boolean equals(Object object) {
			if (!(object instanceof Type)) {
				return false;
			}
			Type rhs = (Type) object;
			return new EqualsBuilder().append(type, rhs.type).isEquals();
		}
		public int hashCode() {
			return new HashCodeBuilder(-1388764441, 712274017).append(type).toHashCode();
		}
	}
}
