<%@ page import="java.util.Iterator,com.selnolia.taglib.cic67.*" %><%
  MiniSearchModel search = (MiniSearchModel) request.getAttribute("cic.miniSearch");
%><form class="miniSearch" method="post"><%
  for (Iterator i = search.getSearchParameters().iterator(); i.hasNext();) {
    MiniSearchParameterModel p = (MiniSearchParameterModel) i.next();
%><label><%= p.getDisplayName() %> <input type="<%= p.getType() %>" name="<%= p.getName() %>"/></label><%
  }
%> <a href="<%= response.encodeURL(search.getAdvancedSearchLink()) %>">Advanced search</a></form>
