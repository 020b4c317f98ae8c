/*
 * Maps an Enumeration subclass to one INTEGER column for Hibernate. setParameterValues loads the
 * class named by the mapping parameter "class" and has to run first, because each read builds a
 * throwaway instance of that class through its no-arg constructor and asks it to decode the stored
 * id. Writes store getId(), or SQL NULL for null. Equality and hashing go through key(), which
 * StringEnumerationType overrides to use codes; as isMutable is false, copying, caching and
 * merging hand back the same object.
 */
package net.garlavia.web;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.apache.commons.lang.ObjectUtils;
import org.hibernate.HibernateException;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type that stores an {@link Enumeration} as its id. The mapping names the enumeration
 * in the parameter <code>class</code>.
 */
public class EnumerationType implements UserType, ParameterizedType {
	protected Class type;

	public void setParameterValues(Properties parameters) {
		try {
			type = Class.forName(parameters.getProperty("class"));
		} catch (ClassNotFoundException cnfe) {
			throw new HibernateException(cnfe);
		}
	}

	/**
	 * A value of the enumeration, only used to decode.
	 */
	protected Object decoder() {
		try {
			return type.newInstance();
		} catch (Exception exception) {
			throw new HibernateException(exception);
		}
	}

	public int[] sqlTypes() {
		return new int[] { Types.INTEGER };
	}

	public Class returnedClass() {
		return type;
	}

	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws SQLException {
		// getInt returns 0 for SQL NULL, so wasNull is what tells a stored 0 from a missing value.
		int id = rs.getInt(names[0]);
		return rs.wasNull() ? null : ((Enumeration) decoder()).decode(id);
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws SQLException {
		if (value == null) st.setNull(index, Types.INTEGER);
		else st.setInt(index, ((Enumeration) value).getId());
	}

	/**
	 * Values are equal when they store the same.
	 */
	public boolean equals(Object x, Object y) {
		// Identical references, including two nulls, are equal; a single null is never equal; two
		// distinct instances with id 2 are equal.
		return x == y || x != null && y != null && ObjectUtils.equals(key(x), key(y));
	}

	protected Object key(Object value) {
		return new Integer(((Enumeration) value).getId());
	}

	public int hashCode(Object x) {
		return key(x).hashCode();
	}

	public Object deepCopy(Object value) {
		return value;
	}

	public boolean isMutable() {
		return false;
	}

	public Serializable disassemble(Object value) {
		return (Serializable) value;
	}

	public Object assemble(Serializable cached, Object owner) {
		return cached;
	}

	public Object replace(Object original, Object target, Object owner) {
		return original;
	}
}
