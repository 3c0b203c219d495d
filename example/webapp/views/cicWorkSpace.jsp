<%-- The view of the workspace (the table model of the tag): its form, a row of the columns for each item of the cart list, the commands. --%><%@ page
  import="java.util.*,com.selnolia.taglib.cic67.*,com.selnolia.taglib.cic67.commerce.*" %><%
  WorkspaceModel workspace = (WorkspaceModel) request.getAttribute("cic.table.model");
  Collection items = (Collection) request.getAttribute(workspace.getCartListParam());
  if (!workspace.isUseOuterForm()) {
%><form name="<%= workspace.getFormName() %>" method="post" action="<%= response.encodeURL(workspace.getFormAction()) %>"><input type="hidden" name="operation"/><%
  }
%><table class="workspace"><tr><%
  for (Iterator c = workspace.getColumns().iterator(); c.hasNext();) {
%><th><%= ((ColumnModel) c.next()).getTitle() %></th><%
  }
%></tr><%
  for (Iterator i = items.iterator(); i.hasNext();) {
    Object item = i.next();
%><tr><%
    for (Iterator c = workspace.getColumns().iterator(); c.hasNext();) {
      ColumnModel column = (ColumnModel) c.next();
      column.setCurrentObject(item);
%><td><% column.format(pageContext); %></td><%
    }
%></tr><%
  }
%></table><p class="commands"><%
  for (Iterator c = workspace.commands(); c.hasNext();) {
%><%= ((Command) c.next()).format() %><%
  }
%></p><%
  if (!workspace.isUseOuterForm()) {
%></form><%
  }
%>
