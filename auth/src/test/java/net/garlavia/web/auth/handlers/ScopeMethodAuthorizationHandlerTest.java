package net.garlavia.web.auth.handlers;

import junit.framework.TestCase;

import net.garlavia.web.auth.Scope;

public class ScopeMethodAuthorizationHandlerTest extends TestCase {

    /**
     * A method taking a Subject asks for a Subject scope; a permission granted in any subject's
     * scope matches it through this handler, which instantiates the asked scope's type.
     */
    public void testSubjectScopeMatches() {
        Scope asked = new Scope();
        asked.setTypeId("net.garlavia.web.auth.Subject");
        Scope granted = new Scope();
        granted.setTypeId("net.garlavia.web.auth.Subject");
        granted.setKey("*");
        assertTrue(asked.match(granted));
    }
}
