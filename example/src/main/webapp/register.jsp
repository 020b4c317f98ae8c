<%@ include file="/WEB-INF/header.jspf" %>
<h1>Register</h1>
<html:form action="/register">
<html:hidden property="step" value="${param.step}"/>
Display <html:text property="display"/> Username <html:text property="username"/> Password <html:password property="password"/>
Association <html:text property="BUSINESS_OBJECT_ASSOCIATION_KEY"/>
<html:submit value="register"/>
</html:form>
</body></html>
