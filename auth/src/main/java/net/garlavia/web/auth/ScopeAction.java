/*
 * Web archive action that serves scope listings. search asks the Domain for scopes matching the
 * request's search criteria and places them on the request. Every other archive operation is
 * refused with the "error" outcome. The action keeps no per-request state; its only field is the
 * Domain reference obtained when the action is constructed.
 */
package net.garlavia.web.auth;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.garlavia.web.AbstractArchiveAction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Archive action for scopes; only searching is supported.
 */
public class ScopeAction extends AbstractArchiveAction
{
    /**
     * Obtained once per action instance and shared by every request that instance handles.
     */
    private Domain domain = Domain.getInstance();

    /* (non-Javadoc)
     * @see net.garlavia.web.AbstractArchiveAction#search(org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.apache.struts.action.ActionMapping)
     */
    public String search(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        // Criteria are built from the request by the inherited getSearchInfo and passed unchanged
        // to the Domain, which does the listing.
        Collection scopes = domain.listScopes(getSearchInfo(request));
        // Whatever renders the result must read it under the "scopes" attribute name.
        request.setAttribute("scopes", scopes);
        return "success";
    }

    /* (non-Javadoc)
     * @see net.garlavia.web.AbstractArchiveAction#select(org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.apache.struts.action.ActionMapping)
     */
    public String select(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        // Selecting a single scope is not supported, so this method and the update and removal
        // operations below always report "error" without touching the request.
        return "error";
    }
    /* (non-Javadoc)
     * @see net.garlavia.web.AbstractArchiveAction#update(org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.apache.struts.action.ActionMapping)
     */
    public String update(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        return "error";
    }
    /* (non-Javadoc)
     * @see net.garlavia.web.AbstractArchiveAction#remove(org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.apache.struts.action.ActionMapping)
     */
    public String remove(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        return "error";
    }
    /* (non-Javadoc)
     * @see net.garlavia.web.AbstractArchiveAction#removeAll(org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.apache.struts.action.ActionMapping)
     */
    public String removeAll(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        return "error";
    }

}
