<%@ page contentType="text/html; charset=UTF-8" buffer="none" import="java.util.*,com.selnolia.example.Product" %>
<%@ taglib uri="http://selnolia.com/taglib/cmgt" prefix="cmgt" %>
<%
  Product product = new Product("Blue Mug <XL>", "12.5", 3).putResource("color", "blue");
  pageContext.setAttribute("product", product);
  pageContext.setAttribute("vector", new Vector(Arrays.asList("v1", "v2")));
  pageContext.setAttribute("table", new Hashtable(Collections.singletonMap("k", "h1")));
  pageContext.setAttribute("enumeration", Collections.enumeration(Arrays.asList("e1", "e2")));
  pageContext.setAttribute("when", new GregorianCalendar(2026, 11, 24).getTime());
%>
<html>
<head><title>cmgt tags</title></head>
<body>
<p id="encodeHtml"><cmgt:encode type="HTML">a <b> & c</cmgt:encode></p>
<p id="encodeSpace"><cmgt:encode type="html" convertSpace="true">a b</cmgt:encode></p>
<p id="encodeJs"><cmgt:encode type="javascript">it's "x"</cmgt:encode></p>
<p id="encodeUrl"><cmgt:encode type="URL">cmgt.jsp?x=1</cmgt:encode></p>
<p id="link"><cmgt:link app="shop" cmd="view">id=7</cmgt:link></p>
<p id="linkNoBody"><cmgt:link app="shop" cmd="list"/></p>
<p id="listArray"><cmgt:list id="tag" name="product" property="tags" type="java.lang.String" counter="i">[<%= i %>:<%= tag %>]</cmgt:list></p>
<p id="listVector"><cmgt:list id="item" name="vector" type="java.lang.String">[<%= item %>]</cmgt:list></p>
<p id="listHashtable"><cmgt:list id="item" name="table" type="java.lang.String">[<%= item %>]</cmgt:list></p>
<p id="listEnumeration"><cmgt:list id="item" name="enumeration" type="java.lang.String">[<%= item %>]</cmgt:list></p>
<p id="if">
<cmgt:if name="product" test="defined">defined</cmgt:if>
<cmgt:if name="nothing" test="undefined">undefined</cmgt:if>
<cmgt:if name="product" property="inStock" test="true">true</cmgt:if>
<cmgt:if name="product" property="inStock" test="false">false</cmgt:if>
<cmgt:if name="product" property="name" test="eq" value="Blue Mug <XL>">eq</cmgt:if>
<cmgt:if name="product" property="name" test="ne" value="Red">ne</cmgt:if>
<cmgt:if name="product" property="count" test="gt" value="2">gt</cmgt:if>
<cmgt:if name="product" property="count" test="lt" value="2">lt</cmgt:if>
</p>
<p id="ifResource"><cmgt:ifResource name="product" type="color" field="value" test="eq" value="blue">blue</cmgt:ifResource><cmgt:ifResource name="product" type="size" field="value" test="undefined">no size</cmgt:ifResource></p>
<p id="getAttribute"><cmgt:getAttribute name="vector"/>|<cmgt:getAttribute name="nothing" alt="none"/></p>
<p id="getProperty"><cmgt:getProperty name="product" property="count"/></p>
<p id="getResource"><cmgt:getResource name="product" type="color" field="label"/>|<cmgt:getResource name="product" type="color" field="description"/></p>
<p id="frame"><cmgt:frame name="content" src="index.jsp"/></p>
<div id="widget"><cmgt:widget name="Weather" height="120">city=Paris%20Nord&unit=C</cmgt:widget></div>
<div id="widgetError"><cmgt:widget name="No such widget"/></div>
<p id="functions">${cmgt:pu(product.count)}|${cmgt:ph(product.name)}|${cmgt:pj("it's")}|${cmgt:replaceIfEmpty("", "empty")}|${cmgt:dts("abcdefghij", 6)}|${cmgt:formatPrice("EUR", product.price)}|${cmgt:formatPriceWithCurrencyKey(978, product.price)}|${cmgt:formatPriceNoCurrency(product.price)}|${cmgt:currencyForCode(840)}|${cmgt:verticalForCode(2)}|${cmgt:lookupDescription("status", 10)}|${cmgt:formatDate(when, "yyyy/MM/dd")}|${cmgt:formatCreditCard("4111111111111111")}|${cmgt:link("shop", "view", "id=1", false)}|${cmgt:encodeURL("a b&c")}|${cmgt:cmgtText(pageContext, "title", "Shop", null)}|${cmgt:concat("a", null)}|${cmgt:equals(null, "")}|${cmgt:fixedLengthString("abc", 6)}|${cmgt:fixedLengthString("abc   ", 6)}|${cmgt:encodeURLForJavascriptInHref("x'y")}</p>
</body>
</html>
