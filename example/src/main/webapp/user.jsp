<%@ include file="/WEB-INF/header.jspf" %>
<h1>User ${user.display}</h1>
<html:form action="/user-update">
<html:hidden property="id"/>
Display <html:text property="display"/> Username <html:text property="username"/> Password <html:password property="password"/>
<html:submit value="save"/>
</html:form>
</body></html>
