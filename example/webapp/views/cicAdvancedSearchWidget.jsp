<%-- The view of the advanced search widget: a field for each search field, a list one from its list attribute. --%><%@ page
  import="java.util.*,com.selnolia.taglib.cic67.commerce.*" %><%
  AdvancedSearchWidgetModel search = (AdvancedSearchWidgetModel) request.getAttribute("cic.advancedSearch.advancedSearch");
%><fieldset class="advancedSearch"><legend><%= search.getTitle() %></legend><%
  for (Iterator i = search.getSearchFields().iterator(); i.hasNext();) {
    AdvancedSearchFieldModel field = (AdvancedSearchFieldModel) i.next();
%><label><%= field.getDisplayName() %> <%
    if (field.getListAttribute() != null) {
%><select name="<%= field.getPropertyName() %>"><%
      for (Iterator o = ((Collection) request.getAttribute(field.getListAttribute())).iterator(); o.hasNext();) {
%><option><%= o.next() %></option><%
      }
%></select><%
    } else {
%><input type="<%= field.getType() %>" name="<%= field.getPropertyName() %>"/><%
    }
%></label><%
  }
%><input type="button" value="Reset" onclick="<%= search.getJavascriptResetFunctionName() %>()"/></fieldset>
