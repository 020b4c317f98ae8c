/*
 * Struts actions over registry entries: each method reads its input from the request or form, asks
 * the shared Domain to find, list, update or remove entries, stores any results as request
 * attributes and returns "success". entries and update share the "entry-selection" form property:
 * entries fills it with a List's current member ids, and update reads it back to rebuild the
 * members when "group" is checked. Each BusinessException is rethrown as an ActionException made
 * from its message and its cause.
 */
package net.garlavia.web.registry;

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

public class EntryAction extends AbstractArchiveAction {
    
	/**
	 * Obtained once per action instance; every method below works through it.
	 */
	private Domain domain = Domain.getInstance();
	
	public String search(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException {
        try {
        	// The same search info also builds the candidate list that entries() shows next to a
        	// List's current members.
        	Collection entries = domain.listEntries(AbstractArchiveAction.getSearchInfo(request));
        	request.setAttribute("entries", entries);
            return "success";
        } catch (BusinessException be) {
            throw new ActionException(be.getMessage(), be.getCause());           
        }
    }

	public String select(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException {
		try {
			Entry entry = domain.findEntry(request.getParameter("id"));
			request.setAttribute("entry", entry);
			// The form is reset and refilled from the entry only when a form exists and no errors
			// are recorded; otherwise it keeps its current values.
			if ((form != null) && !super.hasErrors(request)) {
                super.reset(form, request, mapping);
                super.populate(form, entry, request.getLocale());
			}
			return "success";
		} catch (BusinessException be) {
			throw new ActionException(be.getMessage(), be.getCause());
		}
	}
	
	public String update(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException {
		try {
			Entry entry = null;
			// A checked "group" box builds a List whose members are the entries with ids selected
			// in "entry-selection"; no selection leaves it empty.
			if (super.isChecked("group", request)) {
				// List is the registry List type of this package and is an Entry, so it goes
				// through valorize and updateEntry like a single entry.
				entry = new List();
				String[] entries = AbstractArchiveAction.getSelection(form, "entry-selection");
				if (entries != null) {
					for (int i = 0; i < entries.length; i++) {
						((List)entry).add(domain.findEntry(entries[i]));
					}
				}
			} else {
				entry = domain.findEntry(request.getParameter("id"));
			}
			// valorize runs on the entry with the form and locale before updateEntry, so the
			// update receives the entry as valorize left it.
			super.valorize(form, entry, request.getLocale());
			domain.updateEntry(entry);			
			return "success";
		} catch (BusinessException be) {
			throw new ActionException(be.getMessage(), be.getCause());
		}		
	}
	
	public String remove(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException {
		try {
			domain.removeEntry(request.getParameter("id"));
			return "success";
		} catch (BusinessException be) {
			throw new ActionException(be.getMessage(), be.getCause());
		}
	}
	
	public String removeAll(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException {
		try {
			String[] ids = AbstractArchiveAction.getListSelection(request);
			// Ids are removed one at a time; a BusinessException on one id ends the loop, so later
			// ids are not attempted.
			for (int i = 0; i < ids.length; i++) {
				domain.removeEntry(ids[i]);
			}
			return "success";
		} catch (BusinessException be) {
			throw new ActionException(be.getMessage(), be.getCause());
		}
	}

	public String entries(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException {
		try {
			Entry entry = domain.findEntry(request.getParameter("id"));
			request.setAttribute("entry", entry);
			// The id must name a List, or the cast fails. Each member id becomes a string, so
			// members 7 and 12 give {"7", "12"}, pre-checking them in the same "entry-selection"
			// property that update reads.
			Collection entries = ((List)entry).getEntries();
			String[] selection = new String[entries.size()];
			Iterator selected = entries.iterator();
			for (int i = 0; selected.hasNext(); i++) {
				Entry member = (Entry)selected.next();
				selection[i] = Long.toString(member.getId());
			}
			((DynaActionForm)form).set("entry-selection", selection);
			request.setAttribute("entries", domain.listEntries(AbstractArchiveAction.getSearchInfo(request)));
			return "success";
		} catch (BusinessException be) {
			throw new ActionException(be.getMessage(), be.getCause());
		}
	}
}
