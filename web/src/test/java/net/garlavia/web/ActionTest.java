/*
 * Tests DynaAction dispatch and the selection, checkbox and search helpers against a request built
 * as a dynamic proxy over two maps, one for attributes and one for parameter arrays. Each test
 * sets the mapping's parameter to the name of a SampleAction method and runs it with a null
 * response; the mapping's input path and its one forward, "done", are the paths the assertions
 * expect.
 */
package net.garlavia.web;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import junit.framework.TestCase;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.FormPropertyConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;

public class ActionTest extends TestCase {
	private Map attributes = new HashMap();
	private Map parameters = new HashMap();
	private ActionMapping mapping = new ActionMapping();
	/**
	 * The proxy answers only the four attribute and parameter methods; any other call returns
	 * null, which fails for a method returning a primitive, so a new helper that calls such a
	 * method needs a branch here.
	 */
	private HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class }, new InvocationHandler() {
		public Object invoke(Object proxy, Method method, Object[] args) {
			if (method.getName().equals("getAttribute")) return attributes.get(args[0]);
			if (method.getName().equals("setAttribute")) return attributes.put(args[0], args[1]);
			if (method.getName().equals("getParameterValues")) return parameters.get(args[0]);
			// getParameter gives the first value of the stored array, or null when the name is
			// absent.
			if (method.getName().equals("getParameter")) return parameters.get(args[0]) == null ? null : ((String[]) parameters.get(args[0]))[0];
			return null;
		}
	});

	/** The action the mappings dispatch to. */
	public static class SampleAction extends DynaAction {
		public String hello(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) {
			return "done";
		}

		public ActionForward failing(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) {
			addError(new ActionMessage("errors.failing"), request);
			return null;
		}

		/**
		 * Copies the form into the bean in Locale.ITALY, records the parsed number, clears the
		 * form field and copies back, so the test's final check of "1,5" proves the reverse
		 * conversion rather than a leftover value.
		 */
		public String copy(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException {
			Amount bean = new Amount();
			valorize(form, bean, Locale.ITALY);
			request.setAttribute("value", new Double(bean.getValue()));
			((DynaActionForm) form).set("value", null);
			populate(form, bean, Locale.ITALY);
			return "done";
		}
	}

	public static class Amount {
		private double value;

		public double getValue() {
			return value;
		}

		public void setValue(double value) {
			this.value = value;
		}
	}

	protected void setUp() {
		mapping.setModuleConfig(new ModuleConfigImpl(""));
		mapping.setInput("/input.jsp");
		mapping.addForwardConfig(new ActionForward("done", "/done.jsp", false));
	}

	private ActionForward run(String method, ActionForm form) throws Exception {
		mapping.setParameter(method);
		return new SampleAction().execute(mapping, form, request, null);
	}

	public void testDispatchForwardsToTheReturnedName() throws Exception {
		assertEquals("/done.jsp", run("hello", null).getPath());
	}

	public void testCancelAndErrorsGoBackToInput() throws Exception {
		assertEquals("/input.jsp", run("failing", null).getPath());
		// Clears what the first run left on the request, so the second path depends on the cancel
		// flag alone.
		attributes.clear();
		attributes.put(Globals.CANCEL_KEY, Boolean.TRUE);
		assertEquals("/input.jsp", run("hello", null).getPath());
	}

	public void testValorizeAndPopulateCopyBothWays() throws Exception {
		FormBeanConfig config = new FormBeanConfig();
		config.setName("amount");
		config.setType(DynaActionForm.class.getName());
		config.addFormPropertyConfig(new FormPropertyConfig("value", "java.lang.String", null));
		DynaActionForm form = (DynaActionForm) DynaActionFormClass.createDynaActionFormClass(config).newInstance();
		form.set("value", "1,5");
		run("copy", form);
		assertEquals(new Double(1.5), attributes.get("value"));
		assertEquals("1,5", form.get("value"));
	}

	/**
	 * The marker value is dropped from a selection: three entries give two, and the marker alone
	 * gives an empty array rather than null; after a reset, or with the property null, the
	 * selection is null.
	 */
	public void testSelectionDropsEmptyMarkers() throws Exception {
		FormBeanConfig config = new FormBeanConfig();
		config.setName("list");
		config.setType(DynaActionForm.class.getName());
		config.addFormPropertyConfig(new FormPropertyConfig("selection", "java.lang.String[]", null));
		DynaActionForm form = (DynaActionForm) DynaActionFormClass.createDynaActionFormClass(config).newInstance();
		AbstractArchiveAction.setSelection(form, "selection", new String[] { "a", "net.garlavia.web.empty", "b" });
		assertEquals(2, AbstractArchiveAction.getSelection(form, "selection").length);
		AbstractArchiveAction.setSelection(form, "selection", new String[] { "net.garlavia.web.empty" });
		assertEquals(0, AbstractArchiveAction.getSelection(form, "selection").length);
		AbstractArchiveAction.resetSelection(form, "selection");
		assertNull(AbstractArchiveAction.getSelection(form, "selection"));
		form.set("selection", null);
		assertNull(AbstractArchiveAction.getSelection(form, "selection"));
		// JUnit creates a fresh instance per test, so the parameter map is empty here and the list
		// selection comes back with length 0.
		assertEquals(0, AbstractArchiveAction.getListSelection(request).length);
	}

	/**
	 * A parameter present under the name counts as checked; an absent one does not.
	 */
	public void testCheckboxIsReadByItsName() {
		parameters.put("member", new String[] { "on" });
		assertTrue(new SampleAction().isChecked("member", request));
		assertFalse(new SampleAction().isChecked("group", request));
	}

	public void testSearchInfoFromRequest() {
		// "broken" has no colons, so it splits into one part and is left out, leaving two filters.
		parameters.put("filter", new String[] { "display:6:Ro", "id:0:2", "broken" });
		parameters.put("union", new String[] { "or" });
		parameters.put("order", new String[] { "display desc" });
		DataAccessObject.SearchInfo info = AbstractArchiveAction.getSearchInfo(request);
		assertEquals(2, info.getFilters().size());
		assertEquals("or", info.getUnion());
		assertEquals("display desc", info.getOrder());
	}
}
