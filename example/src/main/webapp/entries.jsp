<%@ include file="/WEB-INF/header.jspf" %>
<h1>Entries</h1>
<form action="entries-remove.do" method="post"><table>
<logic:iterate id="entry" name="entries">
<tr><td><input type="checkbox" name="selection" value="${entry.id}"/></td><td>${entry.id}</td><td>${entry.display}</td>
<td><a href="entry.do?id=${entry.id}">edit</a><logic:present name="entry" property="entries"> <a href="entry-entries.do?id=${entry.id}">members</a></logic:present> <a href="entry-remove.do?id=${entry.id}">remove</a></td></tr>
</logic:iterate>
</table><input type="submit" value="remove selected"/></form>
</body></html>
