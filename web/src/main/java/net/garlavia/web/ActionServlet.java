/*
 * Struts front servlet that runs normal request processing, then closes the business object
 * session through BusinessObjectFactory whether processing succeeded or threw.
 */
package net.garlavia.web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ActionServlet extends org.apache.struts.action.ActionServlet {
	private static final long serialVersionUID = 6243504848590158405L;

	protected void process(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
		try {
			super.process(request, response);
		} finally {
			try {
				BusinessObjectFactory.close();
			} catch (DAOException exception) {
				// Logging instead of rethrowing keeps a close failure from replacing an exception
				// thrown by super.process.
				super.getServletContext().log("failed to close session", exception);
			}
		}
	}
}
