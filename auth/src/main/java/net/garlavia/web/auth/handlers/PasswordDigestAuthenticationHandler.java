/*
 * Checks a login by hashing the submitted secret with MD5 and comparing the lowercase hex text of
 * that hash with the bytes stored on the user. The static digest and secret methods produce the
 * same hex form for storage, so stored secrets and login checks stay comparable. init must run
 * before onLogin, because it creates the shared digest instance.
 */
package net.garlavia.web.auth.handlers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import net.garlavia.web.auth.AuthenticationException;
import net.garlavia.web.auth.AuthenticationHandler;
import net.garlavia.web.auth.Credentials;
import net.garlavia.web.auth.User;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Authenticates with digested password. Will refuse to 
 * authenticate if password in {@link Credentials} does
 * not match with digest from target authentication store.
 *
 */
public class PasswordDigestAuthenticationHandler implements 
        AuthenticationHandler {

    private static final Log logger = LogFactory.getLog(PasswordDigestAuthenticationHandler.class);

    private String id;

    /**
     * Shared by all logins and guarded by synchronizing on it, since a MessageDigest keeps state
     * between calls.
     */
    private MessageDigest algorithm;

    public String getId() {
        return id;
    }

    public void setId(
            String id) {
        this.id = id;
    }

    public void init(
            Map properties) throws Exception {
        algorithm = MessageDigest.getInstance("MD5");
    }


    public void onLogin(
            User user,
            Credentials credentials) throws AuthenticationException {

        if (logger.isDebugEnabled()) {
            logger.debug("onLogin() - start");
        }
        String sp;
        synchronized (algorithm) {
            // Clears any partial input left in the shared instance before hashing.
            algorithm.reset();
            algorithm.update(credentials.getSecret());
            sp = new String(Hex.encodeHex(algorithm.digest()));
        }
        // Compares the stored bytes with the hex text's bytes, not the raw digest; isEqual also
        // returns false when lengths differ.
        if (MessageDigest.isEqual(user.getSecret(), sp.getBytes())) {
            if (logger.isTraceEnabled()) {
                logger.trace("   password digest match");
            }
        } else {
            throw new AuthenticationException("Invalid credentials");
        }
    }


    public void onLogout(User user) throws AuthenticationException {
        // Logout is refused only for a null user or one without a username.
        if (user == null || user.getUsername() == null) {
            throw new AuthenticationException();
        }
    }

    public void destroy() throws Exception {
    }


    /**
     * Uses its own instance per call, so it needs no lock; the result is always 32 hex characters.
     */
    public static String digest(byte[] secret) throws NoSuchAlgorithmException {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(secret);
            return new String(Hex.encodeHex(md5.digest()));
    }

    /**
     * The secret to store for a password given in a form: its digest, or the stored secret when
     * the password is empty.
     */
    public static byte[] secret(String password, byte[] stored) throws NoSuchAlgorithmException {
        return (password == null || "".equals(password)) ? stored : digest(password.getBytes()).getBytes();
    }
}
