<%@ page import="java.util.Iterator,com.selnolia.taglib.cic67.commerce.*" %><%
  WorkspaceMiniSearchModel search = (WorkspaceMiniSearchModel) request.getAttribute("cic.workspaceMiniSearch.workspaceMiniSearch");
%><form class="workspaceSearch" method="post"><%
  for (Iterator i = search.getSearchParameters().iterator(); i.hasNext();) {
    WorkspaceMiniSearchParameterModel p = (WorkspaceMiniSearchParameterModel) i.next();
%><label><%= p.getDisplayName() %> <input type="<%= p.getType() %>" name="<%= p.getName() %>"<%= p.getDoPositiveNumberValidation() ? " min=\"0\"" : "" %>/></label><%
  }
%> <a href="<%= response.encodeURL(search.getAdvancedSearchLink()) %>">Advanced search</a></form>
