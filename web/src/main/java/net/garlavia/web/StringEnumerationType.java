package net.garlavia.web;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Hibernate type that stores a {@link StringEnumeration} as its code. The mapping names the
 * enumeration in the parameter <code>class</code>.
 */
public class StringEnumerationType extends EnumerationType {
	public int[] sqlTypes() {
		return new int[] { Types.VARCHAR };
	}

	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws SQLException {
		String code = rs.getString(names[0]);
		return code == null ? null : ((StringEnumeration) decoder()).decode(code);
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws SQLException {
		if (value == null) st.setNull(index, Types.VARCHAR);
		else st.setString(index, ((StringEnumeration) value).getCode());
	}

	protected Object key(Object value) {
		return ((StringEnumeration) value).getCode();
	}
}
