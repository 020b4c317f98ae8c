/*
 * Copies every property that the source can read and the target can write, taking the names from a
 * DynaBean's dyna class or from an ordinary bean's property descriptors, and converting text
 * through a locale-aware converter built for each call.
 */
package net.garlavia.web.bean;

import java.beans.PropertyDescriptor;
import java.util.Locale;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.beanutils.locale.LocaleBeanUtilsBean;
import org.apache.commons.beanutils.locale.LocaleConvertUtilsBean;

/**
 * Copies the properties that two beans (or dynamic forms) have in common, reading and writing
 * text in the given locale. An empty text is not copied to a property that is not a String.
 */
public class Valorizer {
	public static void copy(final Object from, final Object to, final Locale locale) throws Exception {
		LocaleConvertUtilsBean converter = new LocaleConvertUtilsBean();
		// With a null locale the converter keeps its own default locale.
		if (locale != null) converter.setDefaultLocale(locale);
		LocaleBeanUtilsBean beans = new LocaleBeanUtilsBean(converter);
		PropertyUtilsBean properties = beans.getPropertyUtils();
		String[] names;
		if (from instanceof DynaBean) {
			DynaProperty[] dynaProperties = ((DynaBean) from).getDynaClass().getDynaProperties();
			names = new String[dynaProperties.length];
			for (int i = 0; i < names.length; i++)
				names[i] = dynaProperties[i].getName();
		} else {
			PropertyDescriptor[] descriptors = properties.getPropertyDescriptors(from);
			names = new String[descriptors.length];
			for (int i = 0; i < names.length; i++)
				names[i] = descriptors[i].getName();
		}
		for (int i = 0; i < names.length; i++) {
			if (!properties.isReadable(from, names[i]) || !properties.isWriteable(to, names[i])) continue;
			Object value = properties.getSimpleProperty(from, names[i]);
			Class type = properties.getPropertyType(to, names[i]);
			// In Locale.ITALY a form text "1,5" becomes 1.5 in a double property, and a double 1.5
			// becomes "1,5" when the target is a String; an empty text bound for a non-String
			// property is skipped, so the target keeps its value.
			if (type == String.class && value != null && !(value instanceof String)) value = converter.convert(value);
			else if (type != String.class && "".equals(value)) continue;
			beans.setProperty(to, names[i], value);
		}
	}
}
