<%@ include file="/WEB-INF/header.jspf" %>
<h1>Members of ${entry.display}</h1>
<html:form action="/entry-update">
<html:hidden property="id"/><input type="hidden" name="version" value="${entry.version}"/><input type="hidden" name="display" value="${entry.display}"/><input type="hidden" name="group" value="on"/>
<logic:iterate id="member" name="entries"><p><html:multibox property="entry-selection" value="${member.id}"/> ${member.display}</p></logic:iterate>
<html:submit value="save"/>
</html:form>
</body></html>
