<%-- The cic component tags; their ${...} values are evaluated by the cic EL, not by the page. --%>
<%@ page contentType="text/html; charset=UTF-8" isELIgnored="true" import="java.util.*,com.selnolia.example.Product" %>
<%@ taglib uri="http://selnolia.com/taglib/cic" prefix="cic" %>
<%@ taglib uri="http://selnolia.com/taglib/cmgt" prefix="cmgt" %>
<%
  List products = Arrays.asList(new Product("Blue Mug", "12.5", 3), new Product("Red <Plate>", "7", 0));
  request.setAttribute("products", products);
  request.setAttribute("product", products.get(0));
  request.setAttribute("colors", Arrays.asList("red", "green", "blue"));
  request.setAttribute("catalog", Arrays.asList(products.get(1), new Product(null, "1", 1)));
%>
<html>
<head><title>cic tags</title></head>
<body>
<section id="div"><cic:div id="box" css="panel" align="center"><cic:span value="inside"/></cic:div></section>
<p id="span"><cic:span id="name" css="name" value="${product.name}"/>|<cic:span value="${product.count}" displayastext="true"/></p>
<div id="ul"><cic:ul id="list"><cic:li value="first"/><cic:liList datasourceRef="${colors}" var="color" valueRef="${color}"/><cic:li value="${products[1].name}"/></cic:ul></div>
<p id="img"><cic:img src="../images/calendar.gif" alt="calendar" hspace="2" vspace="3"/></p>
<p id="expression"><cic:expression>${cic:ph(products[1].name)} costs ${product.price}</cic:expression></p>
<p id="input"><cic:input id="qty" type="text" value="${product.count}" size="3"/><cic:input id="ok" type="checkbox" checked="true"/><cic:input id="shown" value="${product.name}" displayastext="true"/></p>
<div id="inputDate"><cic:inputDate id="ship" type="text" value="2026-12-24" imgcss="icon"/></div>
<div id="select"><cic:select id="color" name="color"><cic:option value="none" label="None"/><cic:options datasourceRef="${colors}" var="c" valueRef="${c}" labelRef="${cic:concat('Color ', c)}" selectedValue="blue"/></cic:select></div>
<div id="selectCatalog"><cic:select name="sku"><cic:options datasourceRef="${catalog}" var="p" valueRef="${p.count}" labelRef="${p.name}"/></cic:select></div>
<p id="selectText"><cic:select name="shade" displayastext="true"><cic:options datasourceRef="${colors}" var="c" valueRef="${c}" labelRef="${c}" selectedValue="green"/></cic:select></p>
<div id="table"><cic:table id="products" datasourceRef="${products}" var="p" border="1" showFooterRow="true"><cic:row>
<cic:columnHeader><cic:span value="Name"/></cic:columnHeader><cic:column scope="row" abbr="n"><cic:expression>${cic:ph(p.name)}</cic:expression></cic:column>
<cic:columnHeader><cic:span value="Count"/></cic:columnHeader><cic:column align="right"><cic:span value="${p.count}" displayastext="true"/></cic:column>
<cic:columnFooter colspan="2"><cic:span value="2 products"/></cic:columnFooter>
</cic:row></cic:table></div>
<section id="banner"><cic:banner applicationTitle="Selnolia shop" renderHome="true" renderHelp="true" helpTopic="cart"/></section>
<div id="quickSearch"><cic:quickSearch title="Find" action="search.jsp" idToSubmit="store" idValueToSubmit="7"><cic:quickSearchParam name="sku" label="SKU"/><cic:quickSearchParam name="q" label="Text"/></cic:quickSearch></div>
<div id="component"><cic:component>not shown</cic:component></div>
<div id="tableShell"><cic:tableShell title="Totals" width="300"><cic:span value="shell body"/></cic:tableShell></div>
<p id="container"><cic:defaultContainer id="product"><cic:property name="name"/><cic:property name="color" default=" (no color)"/><cic:commandLink target="_top"><cic:link app="shop" cmd="view"><cic:param name="sku" value="B1"/><cic:param name="name"><cic:property name="name"/></cic:param></cic:link><cic:property name="count"/></cic:commandLink></cic:defaultContainer></p>
<p id="text"><cmgt:text id="greeting">Hi<cmgt:textParam>${product.name}</cmgt:textParam></cmgt:text>|<cmgt:text id="no.such.text">Default text</cmgt:text></p>
</body>
</html>
