package net.garlavia.web.auth;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WriteTag extends org.apache.struts.taglib.bean.WriteTag
{
	private static final long serialVersionUID = -605606288738918589L;

	protected final transient Log logger = LogFactory.getLog(getClass());
	
	public WriteTag()
	{
		super();
		
		// By default writes from the session bean named "net.garlavia.web.auth", unless the name
		// or scope attributes are set.
		super.name = UserAction.USER;
		super.scope = "session";
	}
}
