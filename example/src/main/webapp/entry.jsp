<%@ include file="/WEB-INF/header.jspf" %>
<h1>Entry ${entry.display}</h1>
<logic:present name="entry" property="gender"><p id="gender">Gender <bean:message name="entry" property="gender.display"/></p></logic:present>
<html:form action="/entry-update">
<html:hidden property="id"/><html:hidden property="version"/>
Display <html:text property="display"/>
<html:submit value="save"/>
</html:form>
</body></html>
