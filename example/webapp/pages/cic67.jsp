<%-- The cic67 tags; the ${...} of their expressions and tests are evaluated by the cic EL, with lineItem as the current row. --%>
<%@ page contentType="text/html; charset=UTF-8" isELIgnored="true" buffer="none" import="java.util.*,com.selnolia.example.Product" %>
<%@ taglib uri="http://selnolia.com/taglib/cic67" prefix="c67" %>
<%@ taglib uri="http://selnolia.com/taglib/cic67/cmgt" prefix="cmgt" %>
<%
  List products = Arrays.asList(new Product("Blue Mug", "12.5", 3).putResource("color", "blue"), new Product("Red <Plate>", "7", 0));
  request.setAttribute("productList", products);
  request.setAttribute("year", "2026");
  pageContext.setAttribute("product", products.get(0));
  pageContext.setAttribute("colors", new Vector(Arrays.asList("red", "green")));
  pageContext.setAttribute("sizes", new ArrayList(Arrays.asList("S", "M")));
  pageContext.setAttribute("prices", new HashMap(Collections.singletonMap("S", "5")));
%>
<html>
<head><title>cic67 tags</title></head>
<body>
<section id="table"><c67:table messageType="ProductTable" listBeanParam="productList">
<c67:column title="Name"><c67:property name="name"/></c67:column>
<c67:column><c67:title>Origin</c67:title><c67:property name="origin" default="n/a"/></c67:column>
<c67:column title="Label"><c67:expression>${cic:ph(lineItem.name)} x${lineItem.count}</c67:expression></c67:column>
<c67:column title="Date"><c67:date pattern="dd.MM.yyyy"><c67:expression>${year}-12-2${lineItem.count}</c67:expression></c67:date></c67:column>
<c67:column title="Pick"><c67:checkBox property="name" baseName="sel" nameSuffix="count" checked="inStock"/></c67:column>
<c67:column title="Sep"><c67:comma number="2"/><c67:whiteSpace number="2"/><c67:comma number="1"/><c67:whiteSpace number="1"/></c67:column>
<c67:column title="Icon"><c67:icon property="inStock" testValue="true" src="../images/calendar.gif" border="0"/></c67:column>
<c67:column title="Callout"><c67:JSPCallout calloutMessageType="ProductCallout" formName="order"/></c67:column>
<c67:column title="Stock"><c67:if property="inStock" testValue="true"><c67:then><c67:expression>in stock:</c67:expression><c67:JSPCallout calloutMessageType="ProductCallout" formName="stock"/></c67:then><c67:else><c67:expression>sold out</c67:expression></c67:else></c67:if></c67:column>
<c67:column title="Test"><c67:if test="${cic:dts(lineItem.name, 6) == 'Blu...'}"><c67:then><c67:expression>mug</c67:expression></c67:then></c67:if></c67:column>
<c67:column title="Link"><c67:commandLink target="_top"><c67:link app="shop" cmd="view"><c67:param name="sku" value="B1"/><c67:param name="ref"><c67:expression>${year}-${lineItem.count}</c67:expression></c67:param></c67:link><c67:property name="name"/></c67:commandLink></c67:column>
<c67:column title="Script"><c67:commandLink><c67:javascriptLink methodName="pick"><c67:param name="z" value="first"/><c67:param name="a"><c67:property name="count"/></c67:param><c67:param name="m" value="o'clock"/></c67:javascriptLink><c67:expression>pick</c67:expression></c67:commandLink></c67:column>
</c67:table></section>
<p id="input"><c67:input type="text" name="q" value="a'b" size="5"/>|<c67:input displayastext="true" css="v"/></p>
<p id="select"><c67:select name="hidden" ignore="true"><c67:option value="x">Ghost</c67:option></c67:select><c67:select name="color" ignore="false"><c67:option value="r">Red</c67:option><c67:option value="g" selected="true">Green</c67:option></c67:select>|<c67:select name="shade" displayastext="true"><c67:option value="g" selected="true">Green</c67:option></c67:select></p>
<p id="img"><c67:img attributes=" src='../images/calendar.gif' alt='calendar'" css="icon"/></p>
<section id="tableShell"><c67:tableShell title="Totals" width="200"><c67:input type="hidden" name="total" value="19.5"/></c67:tableShell></section>
<section id="miniSearch"><c67:miniSearch advancedSearchLink="search.jsp"><c67:miniSearchParameter name="sku" displayName="SKU"/><c67:miniSearchParameter name="qty" displayName="Quantity" type="number"/></c67:miniSearch></section>
<p id="cmgtList"><cmgt:list id="color" name="colors" type="java.lang.String" counter="i">[<%= i %>:<%= color %>]</cmgt:list></p>
<p id="cmgtListCollections"><cmgt:list id="size" name="sizes" type="java.lang.String">[<%= size %>]</cmgt:list>|<cmgt:list id="price" name="prices" type="java.lang.String">[<%= price %>]</cmgt:list></p>
<p id="cmgtIf"><cmgt:if name="product" property="count" test="gt" value="2">many</cmgt:if><cmgt:if name="product" property="inStock" test="false">none</cmgt:if></p>
<p id="cmgtIfResource"><cmgt:ifResource name="product" type="color" field="value" test="eq" value="blue">blue</cmgt:ifResource></p>
<p id="cmgtEncode"><cmgt:encode type="HTML">a<b></cmgt:encode>|<cmgt:encode type="JAVASCRIPT">it's</cmgt:encode></p>
<p id="cmgtLink"><cmgt:link app="shop" cmd="list">page=2</cmgt:link></p>
<p id="cmgtText"><cmgt:text id="greeting">Hi<cmgt:textParam>Ann</cmgt:textParam></cmgt:text></p>
<p id="cmgtGet"><cmgt:getAttribute name="nothing" alt="none"/>|<cmgt:getProperty name="product" property="count"/>|<cmgt:getResource name="product" type="color" field="label"/></p>
<p id="cmgtFrame"><cmgt:frame name="main" src="index.jsp"/></p>
<section id="cmgtWidget"><cmgt:widget name="Weather" height="60">city=Rome&unit=F</cmgt:widget></section>
</body>
</html>
