<%@ page import="com.selnolia.taglib.cic67.JSPCalloutModel,com.selnolia.example.Product" %><%
  JSPCalloutModel callout = (JSPCalloutModel) request.getAttribute("cic.cicJSPCallout.model");
%><em data-form="<%= callout.getFormName() %>"><%= ((Product) callout.getCurrentObject()).getCount() %> left</em>
