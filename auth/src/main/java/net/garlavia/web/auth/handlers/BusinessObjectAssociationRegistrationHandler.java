/*
 * Registration handler that saves a user as pending from the submitted properties, then stores a
 * business object key on that user as a property.
 */
package net.garlavia.web.auth.handlers;

import java.util.Map;

import net.garlavia.web.BusinessException;
import net.garlavia.web.auth.User;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Registration profile for user associated to a business object
 *
 */
public class BusinessObjectAssociationRegistrationHandler extends AbstractAssociationRegistrationHandler {

    public static final String BUSINESS_OBJECT_ASSOCIATION_KEY = "BUSINESS_OBJECT_ASSOCIATION_KEY";

    protected User associate(
            Map registrationProperties,
            User user) throws BusinessException {
        
        // A missing key stores null as the property value.
        user.setProperty(BUSINESS_OBJECT_ASSOCIATION_KEY, (String)registrationProperties.get(BUSINESS_OBJECT_ASSOCIATION_KEY));
        domain.updateUser(user);
        return user;
        
    }

    protected User updateUser(Map registrationProperties, User user) throws BusinessException {
        // A null user or one with id 0 is treated as new.
        if (user == null || user.getId() == 0) {
            user = new User();
        } 
        try {
            // A password given is stored as the digest the authentication handlers compare with;
            // an empty one keeps the stored digest.
            byte[] secret = user.getSecret();
            // BeanUtils copies every map entry that matches a writable user property; any failure
            // here or in digesting is rethrown as BusinessException.
            BeanUtils.populate(user, registrationProperties);
            String password = (String) registrationProperties.get("password");
            user.setSecret(PasswordDigestAuthenticationHandler.secret(password, secret));
        } catch (Exception e) {
            throw new BusinessException("Error inserting user", e);
        }
        // Every save through this path sets the status back to PENDING, existing users included.
        user.setStatus(User.Status.PENDING);
        domain.updateUser(user);
        return user;
    }

    public void destroy() throws Exception {
    }

    public void init(
            Map properties) throws Exception {
    }
}
