<%@ include file="/WEB-INF/header.jspf" %>
<h1>Registered</h1>
<p id="registered">User ${param.username} (id ${param.id}) is registered and waits for confirmation.</p>
</body></html>
