/*
 * Base Struts action that hands each request to a subclass hook and then decides where to forward.
 * The public execute first checks for cancellation and calls cancel; otherwise it calls the
 * abstract execute. The identity sentinel DEFAULT_FORWARD is turned into the mapping's input
 * forward when cancel returns it, or when errors are stored under Globals.ERROR_KEY. addError
 * fills that request attribute and hasErrors reads it. Other helpers copy properties between forms
 * and beans through Valorizer, wrapping failures in ActionException, and merge per-class .prop
 * resources up the class hierarchy.
 */
package net.garlavia.web;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.garlavia.web.bean.Valorizer;

import org.apache.commons.beanutils.locale.LocaleBeanUtilsBean;
import org.apache.commons.beanutils.locale.LocaleConvertUtilsBean;
import org.apache.commons.collections.FastHashMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.DynaActionForm;

public abstract class Action extends org.apache.struts.action.Action {
	/**
	 * Compared by identity (==), not by name, so another ActionForward built with "default" does
	 * not match and is returned unchanged.
	 */
	public static final ActionForward DEFAULT_FORWARD = new ActionForward("default");

	protected final Log logger = LogFactory.getLog(getClass());

	public ActionForward execute(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
		if (logger.isDebugEnabled()) logger.debug("execute(" + mapping.getPath() + ") - start");
		ActionForward forward = null;
		// On cancel the subclass execute and the error check are both skipped.
		if (super.isCancelled(request)) {
			if (logger.isDebugEnabled()) logger.debug("execute(" + mapping.getPath() + ") - cancel");
			forward = cancel(form, request, response, mapping);
			// Any forward other than the sentinel, null included, is returned as is.
			return forward == DEFAULT_FORWARD ? mapping.getInputForward() : forward;
		}
		forward = execute(form, request, response, mapping);
		try {
			// Both conditions must hold: with errors, an explicit forward is still honoured, and
			// the sentinel without errors is returned unchanged.
			if (request.getAttribute(Globals.ERROR_KEY) != null && forward == DEFAULT_FORWARD) {
				if (logger.isDebugEnabled()) {
					logger.debug("execute(" + mapping.getPath() + ") - errors");
					if (logger.isTraceEnabled()) logger.trace("   " + request.getAttribute(Globals.ERROR_KEY));
				}
				return mapping.getInputForward();
			}
			return forward;
		} finally {
			// forward is never reassigned, so when the input forward was returned this trace still
			// shows the sentinel.
			if (logger.isTraceEnabled()) logger.trace("   forward = " + forward);
		}
	}

	/**
	 * Same parameters as the Struts signature but with mapping last, which tells the two overloads
	 * apart.
	 */
	protected abstract ActionForward execute(final ActionForm form, final HttpServletRequest request, final HttpServletResponse response, final ActionMapping mapping)
		throws Exception;

	/**
	 * Returning the sentinel by default sends a cancelled request back to the input forward.
	 */
	protected ActionForward cancel(final ActionForm form, final HttpServletRequest request, final HttpServletResponse response, final ActionMapping mapping) throws Exception {
		return DEFAULT_FORWARD;
	}

	/**
	 * Transfère des propriétés de l'action jusqu'à un bean.
	 */
	protected void valorize(final ActionForm form, final Object bean, final Locale locale) throws ActionException {
		try {
			if (logger.isDebugEnabled()) logger.debug("valorize(" + form + ", " + bean + ") - start");
			// Copies from the form into the bean; populate copies the other way.
			Valorizer.copy(form, bean, locale);
		} catch (Exception exception) {
			logger.debug("valorize(" + form + ", " + bean + ") - error", exception);
			// Any failure, checked or runtime, surfaces as ActionException with this message key
			// and the original as cause.
			throw new ActionException("action.error.valorize", exception);
		}
	}

	/**
	 * Transfère des propriétés d'un bean dans l'action.
	 */
	protected void populate(final ActionForm form, final Object bean, final Locale locale) throws ActionException {
		try {
			if (logger.isDebugEnabled()) logger.debug("populate(" + form + ", " + bean + ") - start");
			Valorizer.copy(bean, form, locale);
		} catch (Exception exception) {
			logger.debug("populate(" + form + ", " + bean + ") - error", exception);
			throw new ActionException("action.error.populate", exception);
		}
	}

	/**
	 * Retourne le convertisseur de la locale demandée.
	 */
	@SuppressWarnings("unchecked")
	private LocaleBeanUtilsBean getConverter(final Locale locale) {
		LocaleConvertUtilsBean converter = new LocaleConvertUtilsBean() {
			protected FastHashMap create(final Locale locale) {
				FastHashMap converter = super.create(locale);
				converter.setFast(false);
				converter.setFast(true);
				return converter;
			}
		};
		converter.setDefaultLocale(locale);
		return new LocaleBeanUtilsBean(converter);
	}

	/**
	 * DynaActionForm.initialize sets each property back to its configured initial value; other
	 * forms use their own reset.
	 */
	public void reset(final ActionForm form, final HttpServletRequest request, final ActionMapping mapping) {
		if (form instanceof DynaActionForm)
			((DynaActionForm) form).initialize(mapping);
		else
			form.reset(mapping, request);
	}

	protected boolean hasErrors(final HttpServletRequest request) {
		return request.getAttribute(Globals.ERROR_KEY) != null;
	}

	protected void addError(final ActionMessage message, final HttpServletRequest request) {
		addError(ActionMessages.GLOBAL_MESSAGE, message, request);
	}

	protected void addError(final String property, final ActionMessage message, final HttpServletRequest request) {
		// The errors list is created lazily and kept in the request, so later calls add to it and
		// hasErrors, like execute's check, is true once any error was added.
		ActionErrors errors = (ActionErrors) request.getAttribute(Globals.ERROR_KEY);
		if (errors == null) {
			errors = new ActionErrors();
			request.setAttribute(Globals.ERROR_KEY, errors);
		}
		errors.add(property, message);
	}

	public boolean isChecked(final String name, final HttpServletRequest request) {
		// Case-insensitive: "ON" or "Yes" give true, "1" gives false, and a missing parameter
		// gives false because equalsIgnoreCase(null) is false.
		return "on".equalsIgnoreCase(request.getParameter(name)) || "true".equalsIgnoreCase(request.getParameter(name)) || "yes".equalsIgnoreCase(request.getParameter(name));
	}

	protected ServletContext getServletContext() {
		return super.getServlet().getServletContext();
	}

	protected String getRealPath(final String path) {
		return (getServletContext().getRealPath(path));
	}

	/**
	 * Retourne la collection des propriétés à partir des fichiers de configuration.
	 */
	protected Properties getProperties() {
		// The resource name has no leading slash, so it is looked up relative to each class's
		// package.
		Class type = getClass();
		List inputs = new ArrayList();
		Properties result = new Properties();
		// Walks from the runtime class up to Action inclusive; for Sub extends Base extends Action
		// the list ends as Action, Base, Sub.
		while (Action.class.isAssignableFrom(type)) {
			try {
				InputStream in = type.getResourceAsStream(type.getName() + ".prop");
				// A missing resource adds a null stream. Loading it then fails and is only logged
				// at debug level, so absent files are skipped. Each ancestor's stream goes before
				// those of its subclasses.
				inputs.add(0, in);
			} catch (Exception exception) {
				if (logger.isDebugEnabled()) logger.debug("getProperties() - descend", exception);
			}
			type = type.getSuperclass();
		}
		for (Iterator iterator = inputs.iterator(); iterator.hasNext();)
			try {
				InputStream in = (InputStream) iterator.next();
				Properties properties = new Properties();
				properties.load(in);
				in.close();
				// Streams are merged from the least derived class to the most derived. For a key
				// defined in both a subclass and an ancestor, the subclass's value ends up in the
				// result.
				result.putAll(properties);
			} catch (Exception exception) {
				if (logger.isDebugEnabled()) logger.debug("getProperties() - load", exception);
			}
		// An empty result, from missing or empty files alike, is an error, reported with the
		// runtime class name.
		if (!result.isEmpty()) return result;
		throw new MissingResourceException("No properties defined for action", getClass().getName(), null);
	}

}
