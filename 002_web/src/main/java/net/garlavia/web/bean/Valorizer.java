package net.garlavia.web.bean;

import java.util.Locale;

import org.apache.commons.beanutils.locale.LocaleBeanUtilsBean;
import org.apache.commons.beanutils.locale.LocaleConvertUtilsBean;

/**
 * Copies the properties that two beans (or dynamic forms) have in common, converting their values
 * in the given locale.
 */
public class Valorizer {
	public static void copy(final Object from, final Object to, final Locale locale) throws Exception {
		LocaleConvertUtilsBean converter = new LocaleConvertUtilsBean();
		if (locale != null) converter.setDefaultLocale(locale);
		new LocaleBeanUtilsBean(converter).copyProperties(to, from);
	}
}
