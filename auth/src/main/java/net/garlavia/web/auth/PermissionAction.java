/*
 * Struts dispatch methods to list, edit, save and delete permissions, where each permission ties
 * one subject to one role; every read and write goes through the shared Domain singleton. remove
 * and removeAll delete by id, and search lists permissions. select fills request attributes and
 * the dynamic form for an edit page. update stores the submitted subject and role, then redirects
 * to a user or group forward. getRoleBySubject is static, so a subject's distinct role ids can be
 * computed without an action instance.
 */
package net.garlavia.web.auth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.garlavia.web.AbstractArchiveAction;
import net.garlavia.web.ActionException;
import net.garlavia.web.BusinessException;
import net.garlavia.web.DataAccessObject;
import net.garlavia.web.DynaAction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionRedirect;
import org.apache.struts.action.DynaActionForm;

public class PermissionAction extends DynaAction {
     private Domain domain = Domain.getInstance();

     public String remove(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        // The subject is stored as the "subject" attribute before the removal runs, while the
        // permission with this id can still be looked up.
        request.setAttribute("subject", domain.findPermission(request.getParameter("id")).getSubject());
        domain.removePermission(request.getParameter("id"));
        return "success";
    }

    public String removeAll(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        // An empty selection removes nothing and answers "cancel".
        String[] ids = AbstractArchiveAction.getListSelection(request);
        if (ids.length > 0) {
            // Only the first selected permission's subject is exposed, even when the selection
            // spans several subjects.
            request.setAttribute("subject", domain.findPermission(ids[0]).getSubject());
            for (int i = 0; i < ids.length; i++) {
                domain.removePermission(ids[i]);
            }
            return "success";
        } else {
            return "cancel";
        }
    }

    public String search(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        Collection permissions = domain.listPermissions(AbstractArchiveAction.getSearchInfo(request));
        request.setAttribute("permissions", permissions);
        return "success";
    }

    /**
     * Inject permissions into the `permission` form property instance.
     * Optional form property: subject-id
     *
     * @param form    ActionForm configured for form population
     * @param request The servlet request we are processing
     * @param response The servlet response we are processing
     * @param mapping The ActionMapping used to select this instance
     */
    public String select(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws ActionException {
        try {
            // list roles
            DataAccessObject.SearchInfo infoAll = new DataAccessObject.SearchInfo();
            // One empty SearchInfo serves both listings, so roles and subjects are listed
            // unfiltered.
            Collection allRoles = domain.listRoles(infoAll);
            request.setAttribute("allRoles", allRoles);

            // list subjects
            Collection allSubjects = domain.listSubjects(infoAll);
            request.setAttribute("allSubjects", allSubjects);

            // populate the permission
            DynaActionForm dform = (DynaActionForm)form;
            String id = dform.getString("id");
            Permission permission;
            // A non-empty id loads that permission. Otherwise the permission with id "0" is
            // loaded, and if the form carries a subject-id, that subject is set on it.
            if (id != null && !"".equals(id)) {
                permission = domain.findPermission(id);
            } else {
                permission = domain.findPermission("0");
                String subjectId = dform.getString("subject-id");
                if (subjectId != null && !"".equals(subjectId)) {
                    Subject subject = domain.findSubject(subjectId);
                    permission.setSubject(subject);
                }
            }
            request.setAttribute("permission", permission);

            // repopulate the form bean
            if (form != null && !super.hasErrors(request)) {
                super.reset(form, request, mapping);
                super.populate(form, permission, request.getLocale());
                // role-selection gets the distinct role ids of all the subject's permissions, or
                // an empty array when there is no subject.
                dform.set("role-selection", getRoleBySubject(permission.getSubject()));
                if (permission != null) {
                    dform.set("role-id", permission.getRoleId());
                }
                // convert subject id into String
                if (permission != null && permission.getSubject() != null) {
                    // The form keeps the id as a String, so it is concatenated with an empty
                    // string; an id of 42 becomes "42".
                    dform.set("subject-id", "" + permission.getSubject().getId());
                }
            }

            return "success";
        } catch (BusinessException be) {
            // Only the message and the business exception's own cause are passed on, not the
            // business exception itself.
            throw new ActionException(be.getMessage(), be.getCause());
        }
    }

    public ActionForward update(ActionForm form, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) throws Exception {
        try {
            String permissionId = request.getParameter("id");
            String subjectId = request.getParameter("subject-id");
            String roleId = request.getParameter("role-id");

            Subject subject = domain.findSubject(subjectId);
            // A missing or empty permission id falls back to "0" before the lookup.
            if (permissionId == null || "".equals(permissionId)) {
                permissionId = "0";
            }
            Permission permission = domain.findPermission(permissionId);
            permission.setSubject(subject);
            // An empty role-id deletes the permission by its id instead of saving it. Any other
            // value is resolved to a role, and that role's id is stored before the update.
            if (!"".equals(roleId)) {
                Role role = domain.findRole(roleId);
                permission.setRoleId(role.getId());
                domain.updatePermission(permission);
            } else {
                domain.removePermission("" + permission.getId());
            }

            ActionRedirect forward = null;
            // The target depends on the subject's runtime type: "user" for a User and "group" for
            // a Group, each carrying subject-id. For any other type, null is returned.
            if (subject instanceof User) {
                forward = new ActionRedirect(mapping.findForward("user"));
                forward.addParameter("subject-id", subjectId);
            } else if (subject instanceof Group) {
                forward = new ActionRedirect(mapping.findForward("group"));
                forward.addParameter("subject-id", subjectId);
            }
            return (forward);
        } catch (BusinessException be) {
            throw new ActionException(be.getMessage(), be.getCause());
        }
    }

    /**
     * A null subject yields an empty array. Role ids go into a HashSet, so duplicates collapse and
     * the order is not fixed: permissions with role ids 3, 3 and 5 give two elements.
     */
    public static Object[] getRoleBySubject(Subject subject) {
        if (subject == null) {
            return new Object[0];
        }

        Set roles = new HashSet();

        Set permissions = subject.getPermissions();
        for (Iterator iterator = permissions.iterator(); iterator.hasNext(); ) {
            Permission perm = (Permission)iterator.next();
            roles.add(perm.getRoleId());
        }

        ArrayList result = new ArrayList(roles);
        return result.toArray();
    }
}
