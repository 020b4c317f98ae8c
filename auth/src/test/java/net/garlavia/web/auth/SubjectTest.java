package net.garlavia.web.auth;

import junit.framework.TestCase;

/**
 * Base of the tests of subjects (UserTest, GroupTest), which build their object graphs in memory.
 */
public abstract class SubjectTest extends TestCase
{
}
