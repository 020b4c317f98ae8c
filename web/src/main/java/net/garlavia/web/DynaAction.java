package net.garlavia.web;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Runs the method of the subclass that the mapping's parameter names. That method takes (ActionForm,
 * HttpServletRequest, HttpServletResponse, ActionMapping) and returns either the name of a forward
 * of the mapping or an ActionForward; null stands for DEFAULT_FORWARD.
 */
public abstract class DynaAction extends Action {
	private static final Class[] SIGNATURE = { ActionForm.class, HttpServletRequest.class, HttpServletResponse.class, ActionMapping.class };

	protected ActionForward execute(final ActionForm form, final HttpServletRequest request, final HttpServletResponse response, final ActionMapping mapping) throws Exception {
		if (logger.isDebugEnabled()) logger.debug("execute(" + mapping.getParameter() + ") - start");
		Method method = getClass().getMethod(mapping.getParameter(), SIGNATURE);
		Object result;
		try {
			result = method.invoke(this, new Object[] { form, request, response, mapping });
		} catch (InvocationTargetException exception) {
			if (exception.getCause() instanceof Exception) throw (Exception) exception.getCause();
			throw (Error) exception.getCause();
		}
		if (result instanceof String) return mapping.findForward((String) result);
		return result == null ? DEFAULT_FORWARD : (ActionForward) result;
	}
}
