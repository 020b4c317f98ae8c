package net.garlavia.web.auth;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.garlavia.web.ActionException;
import net.garlavia.web.BusinessException;
import net.garlavia.web.DynaAction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionRedirect;
import org.apache.struts.action.DynaActionForm;

/**
 * Drives a multi-step registration. The current state travels in the STEP form field.
 */
public class RegisterAction extends DynaAction {
	public static final String STEP = "step";
	public static final String PASSWORD = "password";

	protected Domain domain = Domain.getInstance();

	public ActionForward user(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
		String result = null;
		DynaActionForm dform = (DynaActionForm) form;

		String step = dform.getString(STEP);
		// A missing or empty step starts the flow at STATE_START.
		if (step == null || "".equals(step)) {
			step = RegistrationHandler.STATE_START;
		}

		try {
			// The domain returns the next state name, which is stored back in the form.
			result = domain.register(dform.getMap(), step);
		} catch (BusinessException e) {
			logger.error("exception at step: " + step, e);
			throw new ActionException(e.getMessage());
		}

		dform.set(STEP, result);

		// if the mapping does not declare a forward for the result, continue the flow with the next step
		ActionForward forward = mapping.findForward(result);
		// The action keeps calling itself with the new state until some state has a forward in the
		// mapping.
		if (forward == null) {
			forward = this.user(dform, request, response, mapping);
		}
		ActionRedirect redirect = new ActionRedirect(forward);

		// Form values but the password travel as redirect parameters. The returned string is only
		// logged.
		String paramString = rewriteParams(dform.getMap(), redirect);
		logger.debug("new params string: " + paramString);

        return redirect;
	}

	/**
	 * Only entries whose key and value are both non-empty Strings are added, except the PASSWORD,
	 * which stays out of the redirect URL. Arrays and other types are skipped.
	 */
	public static String rewriteParams(Map props, ActionRedirect redirect) {
		if (props != null) {
			for(Iterator it = props.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry pairs = (Map.Entry) it.next();
				if ((pairs.getKey() instanceof String) && (pairs.getValue() instanceof String)) {
					String value = (String) pairs.getValue();
					String key = (String) pairs.getKey();
					if (value != null && key != null
							&& !"".equals(value) && !"".equals(key) && !PASSWORD.equals(key)) {
						redirect.addParameter(key, value);
					}
				}
			}
		}

		return redirect.getParameterString();
	}

}
