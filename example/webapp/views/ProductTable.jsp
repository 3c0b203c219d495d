<%-- The view of the cic67 table of message type ProductTable: a title row, then a row of the columns for each object of the list bean. --%><%@ page
  import="java.util.*,com.selnolia.taglib.cic67.*" %><%
  TableModel table = (TableModel) request.getAttribute("cic.table.model");
  Collection rows = (Collection) request.getAttribute(table.getListBeanParam());
%><table class="products"><tr><%
  for (Iterator c = table.getColumns().iterator(); c.hasNext();) {
    ColumnModel column = (ColumnModel) c.next();
%><th><%= column.getTitle() == null ? "" : column.getTitle() %></th><%
  }
%></tr>
<%
  for (Iterator r = rows.iterator(); r.hasNext();) {
    Object row = r.next();
%><tr><%
    for (Iterator c = table.getColumns().iterator(); c.hasNext();) {
      ColumnModel column = (ColumnModel) c.next();
      column.setCurrentObject(row);
%><td><% column.format(pageContext); %></td><%
    }
%></tr>
<%
  }
%></table>
