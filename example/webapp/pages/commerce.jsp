<%-- The cic67 commerce tags; each includes the view that the adapter maps to its message type.
     The workspace and the product list use the page's forms, which their commands submit back here with their operation. --%>
<%@ page contentType="text/html; charset=UTF-8" isELIgnored="true" buffer="none" import="java.util.*,com.selnolia.example.Product,com.selnolia.filter.csrf.CSRFValidator" %>
<%@ taglib uri="http://selnolia.com/taglib/cic67" prefix="c67" %>
<%
  request.setAttribute("cart", Arrays.asList(new Product("Blue Mug", "12.5", 3), new Product("Red Plate", "7", 1)));
  request.setAttribute("catalog", Arrays.asList(new Product("Green Bowl", "9", 5)));
  request.setAttribute("statuses", Arrays.asList("Open", "Shipped"));
  String formFields = "<input type=\"hidden\" name=\"operation\"/><input type=\"hidden\" name=\"" + request.getAttribute("csrfParameterName")
      + "\" value=\"" + ((CSRFValidator) request.getAttribute("csrfValidator")).getSecondarySessionId(session) + "\"/>";
%>
<html>
<head><title>commerce tags</title></head>
<body>
<p id="operation"><c67:input displayastext="true" value='<%= request.getParameter("operation") %>'/></p>
<form name="cartForm" method="post" action="commerce.jsp"><%= formFields %>
<section id="workspace"><c67:workspace cartListParam="cart" formName="cartForm" formAction="commerce.jsp">
<c67:column title="Item"><c67:property name="name"/></c67:column>
<c67:column title="Qty"><c67:property name="count"/></c67:column>
<c67:workspaceCommand type="button" description="Remove" action="commerce.jsp" operation="remove"/>
<c67:workspaceCommand type="submit" description="Order" action="commerce.jsp"/>
</c67:workspace></section>
</form>
<section id="workspaceView"><c67:workspace messageType="ProductTable" listBeanParam="catalog"><c67:column title="Product"><c67:property name="name"/></c67:column></c67:workspace></section>
<section id="tabs"><c67:workspaceTabs activeTab="Orders" mode="edit"/></section>
<section id="workspaceSearch"><c67:workspaceMiniSearch advancedSearchLink="search.jsp"><c67:workspaceMiniSearchParameter name="order" displayName="Order" type="number" doPositiveNumberValidation="true"/></c67:workspaceMiniSearch></section>
<form name="catalogForm" method="post" action="commerce.jsp"><%= formFields %>
<section id="productList"><c67:commerceProductList beanName="catalog">
<c67:commerceProductListColumn title="Product" showInMinor="false"><c67:property name="name"/></c67:commerceProductListColumn>
<c67:commerceProductListColumn title="Price"><c67:expression>${cic:ph(lineItem.price)} EUR</c67:expression></c67:commerceProductListColumn>
<c67:commerceProductListCommand type="button" description="Add to cart" action="commerce.jsp" operation="add" align="right"/>
</c67:commerceProductList></section>
</form>
<section id="advancedSearch"><c67:advancedSearchWidget title="Find orders" javascriptResetFunctionName="resetSearch"><c67:advancedSearchField propertyName="number" displayName="Number"/><c67:advancedSearchField propertyName="status" displayName="Status" listAttribute="statuses"/></c67:advancedSearchWidget></section>
<section id="advancedSearchDates"><c67:advancedSearchDatesWidget title="Dates" javascriptResetFunctionName="resetDates"><c67:advancedSearchField propertyName="created" displayName="Created"/></c67:advancedSearchDatesWidget></section>
</body>
</html>
