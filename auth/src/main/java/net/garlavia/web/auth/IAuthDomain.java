package net.garlavia.web.auth;

import java.util.Collection;
import java.util.Map;

import net.garlavia.web.BusinessException;
import net.garlavia.web.BusinessObject;
import net.garlavia.web.DataAccessObject;

/**
 * Interface for Authentication and Authorization Domain
 * <p/>
 */
public interface IAuthDomain
{
    /**
     * Registers a new user.
     *
     * @param user
     * @param info
     * @throws BusinessException
     */
    public void register(User user, Map info) throws BusinessException;

    /**
     * Registers the logout event with the given sessionId.
     *
     * @param sessionId
     */
    public void logout(String sessionId) throws BusinessException;

    /**
     * Validates the given credential.
     *
     * @param credentials
     * @return a user
     * @throws BusinessException when the given credential is not valid.
     */
    public User login(Credentials credentials) throws BusinessException;

    /**
     * Authorizes the given username to access to the given scope with authorization role.
     *
     * @param username user key
     * @param role
     * @param scope
     * @param context
     * @return true if the user is granted, false if the user is denied.
     * @throws AuthorizationException
     */
    public boolean authorize(String username, Role role, Scope scope, Map context) throws AuthorizationException;

    /**
     * Authorizes the given resources.
     *
     * @param user
     * @param privilege
     * @param scope
     * @param context
     * @param elements
     * @return true if the user is granted, false if the user is denied.
     * @throws AuthorizationException
     */
    public boolean authorize(User user, Privilege privilege, BusinessObject scope, String[] elements, Map context)
            throws AuthorizationException;

    /**
     * Finds the user by key.
     *
     * @param key
     * @return
     */
    public User findUser(String key) throws BusinessException;

    /**
     * List all the user.
     * @param searchInfo
     *
     * @return A Collection that contains the users.
     */
    public Collection listUsers(DataAccessObject.SearchInfo searchInfo) throws BusinessException;

    /**
     * Counts the number of user of the specified type.
     * @param type member, pending and so on
     * @return
     * @throws BusinessException
     */
    public int count(User.Status type) throws BusinessException;

    /**
     * Paging of the users.
     * @param searchInfo
     *
     * @return A collection of the users.
     */
    public Collection pageUsers(DataAccessObject.SearchInfo searchInfo) throws BusinessException;

    /**
     * Removes the given user
     *
     * @param key
     */
    public void removeUser(String key) throws BusinessException;

    /**
     * Stores the given user
     *
     * @param user
     */
    public void updateUser(User user) throws BusinessException;

    /**
     * @param key
     * @return The role corresponding to the given key.
     */
    public Role findRole(String key) throws BusinessException;

    /**
     * Lists all the roles available
     * @param searchInfo
     *
     * @return a collection of the roles.
     */
    public Collection listRoles(DataAccessObject.SearchInfo searchInfo) throws BusinessException;

    /**
     * Returns the paged roles.
     * @param searchInfo
     * @return
     * @throws BusinessException
     */
    public Collection pageRoles(DataAccessObject.SearchInfo searchInfo) throws BusinessException;

    /**
     * Removes the specified role.
     * @param key
     * @throws BusinessException
     */
    public void removeRole(String key) throws BusinessException;

    /**
     * @param role
     */
    public void updateRole(Role role) throws BusinessException;

    /**
     * @param key
     * @return the group corresponding to the given key
     */
    public Group findGroup(String key) throws BusinessException;

    /**
     * @param searchInfo
     *
     * @return a collection of the groups.
     */
    public Collection listGroups(DataAccessObject.SearchInfo searchInfo) throws BusinessException;

    /**
     * Returns a paged collection of groups.
     * @param searchInfo
     * @return
     * @throws BusinessException
     */
    public Collection pageGroups(DataAccessObject.SearchInfo searchInfo) throws BusinessException;

    /**
     * Removes the specified group.
     * @param key
     * @throws BusinessException
     */
    public void removeGroup(String key) throws BusinessException;

    /**
     * Updates the specified group.
     * @param group
     * @throws BusinessException
     */
    public void updateGroup(Group group) throws BusinessException;

    /**
     * Registers the permission for the specified subject on scope and role.
     * @param subject
     * @param scope
     * @param role
     * @param authorizationHandler
     * @throws BusinessException
     */
    public void registerPermission(Subject subject, Scope scope, Role role, AuthorizationHandler authorizationHandler) throws BusinessException;

    /**
     * Returns the available scope types.
     * @return
     */
    public Map getScopeTypes();

    /**
     * @param user
     */
    public void retrievePassword(User user);

    /**
     * Returns the handler with the specified name.
     * @param name
     * @return
     */
    public Handler getHandler(String name);

    /**
     * Returns the permission with the specified key.
     * @param key
     * @return
     * @throws BusinessException
     */
    public Permission findPermission(String key) throws BusinessException;

    /**
     * Removes the specified permission.
     * @param key
     * @throws BusinessException
     */
    public void removePermission(String key) throws BusinessException;

    /**
     * Returns a collection of permissions.
     * @param searchInfo
     * @return
     * @throws BusinessException
     */
    public Collection listPermission(DataAccessObject.SearchInfo searchInfo) throws BusinessException;

    /**
     * Returns the subject with the specified key.
     * @param key
     * @return
     * @throws BusinessException
     */
    public Subject findSubject(String key) throws BusinessException;

    /**
     * Updates the specified permission.
     * @param permission
     * @throws BusinessException
     */
    public void updatePermission(Permission permission) throws BusinessException;
}
