<%@ include file="/WEB-INF/header.jspf" %>
<h1>Scopes</h1>
<table>
<logic:iterate id="scope" name="scopes"><tr><td>${scope.id}</td><td>${scope.type.id}</td><td>${scope.key}</td></tr></logic:iterate>
</table>
</body></html>
