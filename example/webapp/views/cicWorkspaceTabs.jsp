<%-- The view of the workspace tabs: the example's tabs, the active one marked. --%><%
  String active = (String) request.getAttribute("cic.workspaceTabs.activeTab");
  String[] tabs = { "Cart", "Orders", "Quotes" };
%><ul class="tabs <%= request.getAttribute("cic.workspaceTabs.mode") %>"><%
  for (int i = 0; i < tabs.length; i++) {
%><li<%= tabs[i].equals(active) ? " class=\"active\"" : "" %>><%= tabs[i] %></li><%
  }
%></ul>
