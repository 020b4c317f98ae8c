<%@ include file="/WEB-INF/header.jspf" %>
<h1>Permissions of ${subject.display}</h1>
<table>
<logic:iterate id="permission" name="subject" property="permissions">
<tr><td>${permission.id}</td><td>${permission.roleId}</td><td>${permission.scope.type.id} ${permission.scope.key}</td>
<td><a href="permission.do?id=${permission.id}">edit</a> <a href="permission-remove.do?id=${permission.id}">remove</a></td></tr>
</logic:iterate>
</table>
<a href="permission.do?subject-id=${subject.id}">new permission</a>
</body></html>
