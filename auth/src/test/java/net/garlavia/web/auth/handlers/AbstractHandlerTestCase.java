package net.garlavia.web.auth.handlers;

import junit.framework.TestCase;

import net.garlavia.web.auth.Credentials;
import net.garlavia.web.auth.User;

/**
 * Base test case for handlers testing
 *
 */
public abstract class AbstractHandlerTestCase extends TestCase {

    /**
     * {@link User} instance used for testing
     */
    protected User user = new User();
    
    /**
     * {@link Credentials} instance used for testing
     */
    protected Credentials credentials = new Credentials();

    protected void setUp() throws Exception {
        super.setUp();
    }
}
