/*
 * Authenticates a login by hashing the supplied secret to hex MD5 with CryptoUtils and comparing
 * it with the user's stored password. A null user, null credentials or a mismatch all throw
 * AuthenticationException, while a match returns normally with no state change. Logout only
 * requires a user with a non-null username, and init and destroy do nothing.
 */
package net.garlavia.web.auth.handlers;

import java.util.Map;

import net.garlavia.web.auth.AuthenticationException;
import net.garlavia.web.auth.AuthenticationHandler;
import net.garlavia.web.auth.Credentials;
import net.garlavia.web.auth.User;
import net.garlavia.web.auth.util.CryptoUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PasswordMD5AuthenticationHandler implements AuthenticationHandler {
    private static final Log logger = LogFactory.getLog(PasswordMD5AuthenticationHandler.class);

    /**
     * Held only through the accessors; nothing in this class assigns it otherwise.
     */
    private String id;

    public void onLogin(User user, Credentials credentials) throws AuthenticationException {
        if (logger.isDebugEnabled()) logger.debug("onLogin() - start");

        // The stored password must already be the MD5 hex form, since only the incoming secret is
        // hashed.
        if (user != null && credentials != null
                && CryptoUtils.isEqualMD5(user.getPassword(),CryptoUtils.toHexMD5(credentials.getSecret())))
        {
            if (logger.isTraceEnabled()) logger.trace(" MD5  password match");
            
        } else { throw new AuthenticationException("Invalid credentials"); }
    }

    public void onLogout(User user) throws AuthenticationException {
        if (user == null) { throw new AuthenticationException(); }
        if (user.getUsername() == null) { throw new AuthenticationException(); }
    }

	public void destroy() throws Exception {
		
	}

	public void init(Map parameters) throws Exception {
		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
