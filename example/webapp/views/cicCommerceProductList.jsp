<%-- The view of the commerce product list: a row of the columns for each product of the bean, the commands by their alignment. --%><%@ page
  import="java.util.*,com.selnolia.taglib.cic67.*,com.selnolia.taglib.cic67.commerce.*" %><%
  CommerceProductListModel list = (CommerceProductListModel) request.getAttribute("cic.commerceProductList.model");
  Collection products = (Collection) request.getAttribute(list.getBeanName());
%><table class="productList"><tr><%
  for (Iterator c = list.getColumns().iterator(); c.hasNext();) {
%><th><%= ((ColumnModel) c.next()).getTitle() %></th><%
  }
%></tr><%
  for (Iterator p = products.iterator(); p.hasNext();) {
    Object product = p.next();
%><tr><%
    for (Iterator c = list.getColumns().iterator(); c.hasNext();) {
      ColumnModel column = (ColumnModel) c.next();
      column.setCurrentObject(product);
%><td><% column.format(pageContext); %></td><%
    }
%></tr><%
  }
%><tr><td colspan="<%= list.getColumns().size() %>"><%
  for (Iterator c = list.commands(); c.hasNext();) {
    CommerceProductListCommand command = (CommerceProductListCommand) c.next();
%><span class="command" style="float: <%= command.getAlign() == null ? "left" : command.getAlign() %>"><%= command.format() %></span><%
  }
%></td></tr></table>
