<%@ include file="/WEB-INF/header.jspf" %>
<html:form action="/login">
Username <html:text property="username"/> Password <html:password property="password"/> <html:submit value="login"/>
</html:form>
</body></html>
