<%@ include file="/WEB-INF/header.jspf" %>
<h1>Example</h1>
<auth:valid role="manager"><p id="managers">Managers only: <a href="user.do?id=0">new user</a></p></auth:valid>
<auth:valid privilege="net.garlavia.web.registry.Person"><p id="readers">Readers of persons: <a href="entries.do">entries</a></p></auth:valid>
</body></html>
