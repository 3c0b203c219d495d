<%-- The view of the advanced search dates widget: a from and a to date for each search field. --%><%@ page
  import="java.util.*,com.selnolia.taglib.cic67.commerce.*" %><%
  AdvancedSearchWidgetModel search = (AdvancedSearchWidgetModel) request.getAttribute("cic.advancedSearch.advancedSearchDates");
%><fieldset class="advancedSearchDates"><legend><%= search.getTitle() %></legend><%
  for (Iterator i = search.getSearchFields().iterator(); i.hasNext();) {
    AdvancedSearchFieldModel field = (AdvancedSearchFieldModel) i.next();
%><label><%= field.getDisplayName() %> <input type="date" name="<%= field.getPropertyName() %>From"/> - <input type="date" name="<%= field.getPropertyName() %>To"/></label><%
  }
%><input type="button" value="Reset" onclick="<%= search.getJavascriptResetFunctionName() %>()"/></fieldset>
