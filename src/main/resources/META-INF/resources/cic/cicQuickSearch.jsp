<%-- The view of the cic quickSearch tag: a form with a field for each quickSearchParam. --%><%@ page
  import="java.util.Iterator,com.selnolia.taglib.cic.component.Component,com.selnolia.taglib.cic.renderer.cicRenderer" %><%
  cicRenderer renderer = (cicRenderer) request.getAttribute("renderer");
  Component search = renderer.getComponent();
  String idToSubmit = search.getEvaluatedProperty("idToSubmit");
%><form method="post" action="<%= response.encodeURL(String.valueOf(search.getEvaluatedProperty("action"))) %>"<%= search.getCSS() == null ? "" : " class=\"" + renderer.escapeText(search.getCSS()) + "\"" %>>
<span class="title"><%= renderer.escapeText(search.getEvaluatedProperty("title")) %></span>
<%
  for (Iterator iter = search.getChildren().iterator(); iter.hasNext();) {
    Component param = (Component) iter.next();
    String name = renderer.escapeText(param.getEvaluatedProperty("name"));
    boolean active = name != null && name.equals(search.getEvaluatedProperty("activeParam"));
%><label><%= renderer.escapeText(param.getEvaluatedProperty("label")) %> <input type="text" name="<%= name %>"<%= active ? " autofocus" : "" %>/></label>
<%
  }
  if (idToSubmit != null) {
%><input type="hidden" name="<%= renderer.escapeText(idToSubmit) %>" value="<%= renderer.escapeText(search.getEvaluatedProperty("idValueToSubmit")) %>"/>
<%
  }
%><input type="submit" value="Search"/>
</form>
