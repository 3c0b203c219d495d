<%@ page contentType="text/html; charset=UTF-8" %>
<%
  String redirect = request.getParameter("redirect");
  if (redirect != null) {
    response.sendRedirect(redirect);
    return;
  }
%>
<html>
<head><title>Selnolia commons example</title></head>
<body>
<p id="session"><%= session.getId() %></p>
<p id="cmd"><%= request.getParameter("cmd") %></p>
<a id="next" href="<%= response.encodeURL("index.jsp?cmd=view") %>">next</a>
</body>
</html>
