/*
 * Represents a country by a lowercase locale country code, looked up in a table built once from
 * the JVM's available locales. The table supplies localized display names, decides which codes
 * decode accepts, and feeds the sorted set returned by getCountries. Codes missing from the table
 * display as N/A.
 */
package net.garlavia.web.registry;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.garlavia.web.StringEnumeration;

public class Country extends StringEnumeration {
	private static final long serialVersionUID = 1244023731198429489L;

	/**
	 * This shared fallback answers fixed values whatever its code field holds; decode returns it
	 * for null or unknown codes.
	 */
	public static final Country UNDEFINED = new Country() {
		private static final long serialVersionUID = -5816240524773472797L;

		public String getCode() {return "##";}
		public String getDisplay() {return "N/A";}
		public String getDisplay(Locale locale) {return "N/A";}		
	};	

	private static final Map locales;
	
	static {
		// Keyed by lowercase country code. When several locales share a country, such as en_CA and
		// fr_CA, the one later in the array replaces the earlier.
		locales = new TreeMap();
		Locale[] availables = Locale.getAvailableLocales();
		for (int i=0; i<availables.length; i++) {
			// Language-only locales name no country.
			if (availables[i].getCountry().length() > 0) locales.put(availables[i].getCountry().toLowerCase(), availables[i]);
		}
	}

	private static final Set list;
	
	static {
		// Sorts by country name in the default locale. Locales whose names compare equal are kept
		// once by the TreeSet.
		TreeSet ordered = new TreeSet(new Comparator() {
			public int compare(Object first, Object second) {
				return ((Locale) first).getDisplayCountry().compareTo(
						((Locale) second).getDisplayCountry());
			}
		});
		ordered.addAll(locales.values());
		list = Collections.unmodifiableSortedSet(ordered);		
	}

	public Country() {
		super();
		// N/A is not a key in the table, so a Country built this way displays as N/A.
		code = "N/A";
	}
		
	protected Country(String code) {
		super();
		// Lowercased so that lookups against the table, whose keys are lowercase, succeed.
		this.code = code.toLowerCase();
	}

	public String getDisplay() {
		return locales.get(code) != null ? ((Locale) locales.get(code)).getDisplayCountry() : "N/A";
	}
	
	public String getDisplay(Locale locale) {
		return locales.get(code) != null ? ((Locale) locales.get(code)).getDisplayCountry(locale) : "N/A";
	}
	
	public StringEnumeration decode(String code) {
		// The check lowercases before the lookup, so "FR" finds key "fr" and yields a new Country
		// with code "fr". Null or unknown codes give the shared UNDEFINED.
		return code != null && locales.get(code.toLowerCase()) != null ? new Country(code) : UNDEFINED;
	}

	public static Set getCountries() {
		return list;
	}
	
	public boolean equals(Object obj) {
		if (obj instanceof Country) {
			Country country = (Country) obj;
			// Compares display names in the default locale. Every code absent from the table
			// displays as N/A, so all such countries equal each other and UNDEFINED.
			return getDisplay().equals(country.getDisplay());
		}		
		return false;
	}	
}
