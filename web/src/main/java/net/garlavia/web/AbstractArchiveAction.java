package net.garlavia.web;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.util.RequestUtils;

/**
 * Base for list-style actions. Subclasses supply search, select, update, remove and removeAll, and
 * each returns a result name as a String.
 */
public abstract class AbstractArchiveAction extends DynaAction {
	static final private Log LOGGER = LogFactory.getLog(AbstractArchiveAction.class);

	/**
	 * Request parameter that holds the identifiers of the rows checked in a list.
	 */
	public final static String SELECTION = "selection";

	/**
	 * Affichage de tous les items de la liste occurence
	 */
	public abstract String search(final ActionForm form, final HttpServletRequest request, final HttpServletResponse response, final ActionMapping mapping) throws Exception;

	/**
	 * Affichage de l'occurrence d'un type d'élément particulier
	 */
	public abstract String select(final ActionForm form, final HttpServletRequest request, final HttpServletResponse response, final ActionMapping mapping) throws Exception;

	/**
	 * Enregistrement de l'item en cours
	 */
	public abstract String update(final ActionForm form, final HttpServletRequest request, final HttpServletResponse response, final ActionMapping mapping) throws Exception;

	/**
	 * Suppression de l'item en cours
	 */
	public abstract String remove(final ActionForm form, final HttpServletRequest request, final HttpServletResponse response, final ActionMapping mapping) throws Exception;

	/**
	 * Suppression de tous les items de la liste occurence
	 */
	public abstract String removeAll(final ActionForm form, final HttpServletRequest request, final HttpServletResponse response, final ActionMapping mapping) throws Exception;

	/**
	 * The servlet API returns null when the request has no selection parameter, and an array
	 * otherwise. No selection is given back as an empty array.
	 */
	public static String[] getListSelection(final ServletRequest request) {
		String[] values = request.getParameterValues(SELECTION);
		return (values == null) ? new String[0] : values;
	}

	public static String[] getSelection(final ActionForm form, final String name) {
		// récupérer les valeurs de la propriété sélection
		String[] values = null;
		// A DynaActionForm is read by property name. Any other form is read through the bean
		// getter that introspection finds for that name.
		if (form instanceof DynaActionForm)
			values = (String[]) ((DynaActionForm) form).get(name);
		else
			try {
				PropertyDescriptor[] descriptors = Introspector.getBeanInfo(form.getClass()).getPropertyDescriptors();
				for (int i = 0; i < descriptors.length; i++)
					if (descriptors[i].getName().equals(name)) {
						values = (String[]) descriptors[i].getReadMethod().invoke(form);
						break;
					}
			} catch (Exception exception) {
				// Introspection or invocation failures are logged at warn level and not rethrown.
				LOGGER.warn("getSelection()", exception);
			}
		// drops the empty marker values; no values at all give null
		if (values == null || values.length == 0)
			return null;
		// A lone marker value means the selection was cleared on purpose, so an empty array is
		// returned. For example, {"net.garlavia.web.empty"} gives {}, while {"a", marker, "b"}
		// gives {"a", "b"}.
		if (values.length == 1 && "net.garlavia.web.empty".equals(values[0]))
			return new String[0];
		// Marker entries are dropped wherever they appear, and the remaining values keep their
		// order.
		List selection = new ArrayList();
		for (int i = 0; i < values.length; i++)
			if ("net.garlavia.web.empty".equals(values[i]))
				continue;
			else
				selection.add(values[i]);
		return (String[]) selection.toArray(new String[selection.size()]);
	}

	/**
	 * For a plain bean, only a setter that takes exactly one String[] is invoked. Otherwise the
	 * property is left unchanged.
	 */
	public static void setSelection(final ActionForm form, final String name, final String[] values) {
		if (form instanceof DynaActionForm)
			((DynaActionForm) form).set(name, values);
		else
			try {
				PropertyDescriptor[] descriptors = Introspector.getBeanInfo(form.getClass()).getPropertyDescriptors();
				for (int i = 0; i < descriptors.length; i++)
					if (descriptors[i].getName().equals(name)) {
						Method setter = descriptors[i].getWriteMethod();
						Class[] types = setter.getParameterTypes();
						if (types.length == 1 && types[0].isArray() && types[0] == String[].class) {
							setter.invoke(form, new Object[] { values });
							break;
						}
					}
			} catch (Exception exception) {
				LOGGER.warn("getSelection()", exception);
			}
	}

	/**
	 * Réinitialisation de la sélection de la liste.
	 */
	public static void resetSelection(final ActionForm form, final String name) {
		// An empty array is stored rather than null, so a later getSelection sees no selected
		// items.
		if (form instanceof DynaActionForm) {
			((DynaActionForm) form).set(name, new String[0]);
		} else
			try {
				PropertyDescriptor[] descriptors = Introspector.getBeanInfo(form.getClass()).getPropertyDescriptors();
				for (int i = 0; i < descriptors.length; i++)
					if (descriptors[i].getName().equals(name)) {
						Method setter = descriptors[i].getWriteMethod();
						Class[] types = setter.getParameterTypes();
						if (types.length == 1 && types[0].isArray() && types[0] == String[].class) {
							setter.invoke(form, new Object[] { new String[0] });
							break;
						}
					}
			} catch (Exception exception) {
				LOGGER.warn("getSelection()", exception);
			}
	}

	/**
	 * Builds search criteria from the multi-valued "filter" parameter, the "union" and "order"
	 * parameters, and the user's Struts locale.
	 */
	public static DataAccessObject.SearchInfo getSearchInfo(final HttpServletRequest request) {
		DataAccessObject.SearchInfo info = new DataAccessObject.SearchInfo();
		info.setLocale(RequestUtils.getUserLocale(request, null));
		info.setFilters(request.getParameterValues("filter"));
		info.setUnion(request.getParameter("union"));
		info.setOrder(request.getParameter("order"));
		return info;
	}
}
