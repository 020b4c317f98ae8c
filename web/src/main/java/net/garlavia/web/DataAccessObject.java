package net.garlavia.web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Data access contract of the factories.
 */
public interface DataAccessObject {
	public Object findByKey(Serializable key) throws DAOException;

	public Collection list(SearchInfo info) throws DAOException;

	public void remove(Object object) throws DAOException;

	public void update(Object object) throws DAOException;

	/**
	 * Search criteria: filters on properties, how they join ("and", the default, or "or"), the
	 * order ("property" or "property desc") and the locale their values are read in. A filter
	 * reads <code>property:operator:value</code>; the operators are the constants below.
	 */
	public static class SearchInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public static final int EQUAL = 0;
		public static final int NOT_EQUAL = 1;
		public static final int LESS = 2;
		public static final int LESS_EQUAL = 3;
		public static final int GREATER = 4;
		public static final int GREATER_EQUAL = 5;
		/**
		 * A case-insensitive match of the values that start with the filter's value.
		 */
		public static final int STARTS_WITH = 6;

		private Locale locale;
		private Collection filters = new ArrayList();
		private String union;
		private String order;

		public Locale getLocale() {
			return locale;
		}

		public void setLocale(Locale locale) {
			this.locale = locale;
		}

		/**
		 * The filters as {property, Integer operator, value} arrays.
		 */
		public Collection getFilters() {
			return filters;
		}

		/**
		 * Replaces the filters with the given <code>property:operator:value</code> texts; those
		 * with fewer than three parts are left out.
		 */
		public void setFilters(String[] filters) {
			this.filters = new ArrayList();
			for (int i = 0; filters != null && i < filters.length; i++) {
				String[] parts = filters[i].split(":", 3);
				if (parts.length == 3) addFilter(parts[0], Integer.parseInt(parts[1]), parts[2]);
			}
		}

		public void addFilter(String property, int operator, String value) {
			filters.add(new Object[] { property, new Integer(operator), value });
		}

		public String getUnion() {
			return union;
		}

		public void setUnion(String union) {
			this.union = union;
		}

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}
	}
}
