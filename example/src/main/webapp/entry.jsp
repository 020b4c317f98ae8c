<%@ include file="/WEB-INF/header.jspf" %>
<h1>Entry ${entry.display}</h1>
<p id="entry">${entry}</p>
<html:form action="/entry-update">
<html:hidden property="id"/><html:hidden property="version"/>
Display <html:text property="display"/>
<html:submit value="save"/>
</html:form>
</body></html>
