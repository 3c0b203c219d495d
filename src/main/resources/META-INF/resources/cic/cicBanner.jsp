<%-- The view of the cic banner tag: the application title and the links its flags ask for. --%><%@ page
  import="com.selnolia.taglib.cic.component.Component,com.selnolia.taglib.cic.renderer.cicRenderer" %><%
  cicRenderer renderer = (cicRenderer) request.getAttribute("renderer");
  Component banner = renderer.getComponent();
  String target = banner.getEvaluatedProperty("navigationTarget");
  String targetAttr = target == null ? "" : " target=\"" + renderer.escapeText(target) + "\"";
  String help = banner.getEvaluatedProperty("helpTopic");
%><div<%= banner.getCSS() == null ? "" : " class=\"" + renderer.escapeText(banner.getCSS()) + "\"" %>><%
  if (!"false".equals(banner.getEvaluatedProperty("renderHeader"))) {
%><h1><%= renderer.escapeText(banner.getEvaluatedProperty("applicationTitle")) %></h1><%
  }
  if ("true".equals(banner.getEvaluatedProperty("renderHome"))) {
%> <a href="<%= response.encodeURL("index.jsp") %>"<%= targetAttr %>>Home</a><%
  }
  if ("true".equals(banner.getEvaluatedProperty("renderCatalogNavigation"))) {
%> <a href="<%= response.encodeURL("catalog.jsp") %>"<%= targetAttr %>>Catalog</a><%
  }
  if ("true".equals(banner.getEvaluatedProperty("renderAccountActivity"))) {
%> <a href="<%= response.encodeURL("account.jsp") %>"<%= targetAttr %>>Account</a><%
  }
  if ("true".equals(banner.getEvaluatedProperty("renderHelp"))) {
%> <a href="<%= response.encodeURL("help.jsp" + (help == null ? "" : "?topic=" + java.net.URLEncoder.encode(help, "UTF-8"))) %>"<%= targetAttr %>>Help</a><%
  }
  if ("true".equals(banner.getEvaluatedProperty("renderAbout"))) {
%> <a href="<%= response.encodeURL("about.jsp") %>"<%= targetAttr %>>About</a><%
  }
  if ("true".equals(banner.getEvaluatedProperty("renderLogout"))) {
%> <a href="<%= response.encodeURL("logout.jsp") %>"<%= targetAttr %>>Logout</a><%
  }
%></div>
