<%@ include file="/WEB-INF/header.jspf" %>
<h1>Users</h1>
<form action="users-remove.do" method="post"><table>
<logic:iterate id="user" name="users">
<tr><td><input type="checkbox" name="selection" value="${user.id}"/></td><td>${user.id}</td><td>${user.username}</td><td>${user.display}</td><td><bean:message name="user" property="status.display"/></td>
<td><a href="user.do?id=${user.id}">edit</a> <a href="user-permissions.do?subject-id=${user.id}">permissions</a> <a href="user-remove.do?id=${user.id}">remove</a></td></tr>
</logic:iterate>
</table><input type="submit" value="remove selected"/></form>
<a href="user.do?id=0">new user</a>
</body></html>
