<%@ include file="/WEB-INF/header.jspf" %>
<h1>Permissions</h1>
<form action="permissions-remove.do" method="post"><table>
<logic:iterate id="permission" name="permissions">
<tr><td><input type="checkbox" name="selection" value="${permission.id}"/></td><td>${permission.id}</td><td>${permission.subject.display}</td><td>${permission.roleId}</td>
<td><a href="permission.do?id=${permission.id}">edit</a> <a href="permission-remove.do?id=${permission.id}">remove</a></td></tr>
</logic:iterate>
</table><input type="submit" value="remove selected"/></form>
</body></html>
