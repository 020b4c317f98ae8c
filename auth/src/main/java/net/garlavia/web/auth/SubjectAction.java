/*
 * Base Struts action for subject screens: the permissions handler loads the subject named by the
 * form's subject-id for the view, and a static helper turns business objects into an array of
 * their ids through a reflective getId call.
 */
package net.garlavia.web.auth;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.garlavia.web.AbstractArchiveAction;
import net.garlavia.web.ActionException;
import net.garlavia.web.BusinessException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public abstract class SubjectAction extends AbstractArchiveAction
{
	protected Domain domain = Domain.getInstance();

	public String permissions(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException, BusinessException
	{
		DynaActionForm dform = (DynaActionForm) form;

		String id = dform.getString("subject-id");

		// A missing, blank or "0" id skips the lookup, so the request gets no subject attribute,
		// but the forward is "success" either way.
		if (id != null && !"".equals(id) && !"0".equals(id))
		{
			Subject subject = domain.findSubject(id);
			request.setAttribute("subject", subject);

		}
		return "success";
	}

	public static Object[] selectedBOCollection2IdArray(Collection selectedObjects)
	{
		ArrayList ids = new ArrayList();
		Class[] parameters = new Class[0];
		Object[] args = new Object[0];

		String id;
		Iterator iterator = selectedObjects.iterator();
		while (iterator.hasNext())
		{
			Object tmp = iterator.next();

			try
			{
				Method getId = tmp.getClass().getMethod("getId", parameters);
				// Concatenation turns any result into text: a Long 5 becomes "5" and null becomes
				// "null". An object with no public no-argument getId, or whose call throws, is
				// skipped.
				id = "" + getId.invoke(tmp, args);

				ids.add(id);

			}
			catch (Exception e)
			{
			}
		}

		return ids.toArray();
	}
}
