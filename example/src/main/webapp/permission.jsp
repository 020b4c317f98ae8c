<%@ include file="/WEB-INF/header.jspf" %>
<h1>Permission ${permission.id}</h1>
<html:form action="/permission-update">
<html:hidden property="id"/>
Subject <html:select property="subject-id"><html:options collection="allSubjects" property="id" labelProperty="display"/></html:select>
Role <html:select property="role-id"><option value="">(none: remove)</option><html:options collection="allRoles" property="id" labelProperty="display"/></html:select>
<html:submit value="save"/>
</html:form>
</body></html>
