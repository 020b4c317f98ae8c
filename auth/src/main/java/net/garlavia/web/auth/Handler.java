package net.garlavia.web.auth;

import java.util.Map;

/**
 * A handler declared in the domain configuration: built from its class, given its id, then
 * initialised with its parameters (the id among them).
 */
public interface Handler
{
	public String getId();

	public void setId(String id);

	public void init(Map parameters) throws Exception;

	public void destroy() throws Exception;
}
