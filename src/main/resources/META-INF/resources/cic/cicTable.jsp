<%-- The view of the cic table tag: a header row of the columnHeader columns, a row of the
     columns for each object of the data source, a footer row of the columnFooter columns. --%><%@ page
  import="java.util.*,com.selnolia.taglib.cic.component.*,com.selnolia.taglib.cic.renderer.*" %><%!
  // the header (or footer) columns of the table and of its rows
  List hints(Component parent, Class type) {
    List found = new ArrayList();
    for (Iterator iter = parent.getChildren().iterator(); iter.hasNext();) {
      Component c = (Component) iter.next();
      if (type.isInstance(c)) found.add(c);
      else if (c instanceof cicRowComponent) found.addAll(hints(c, type));
    }
    return found;
  }
  void renderRow(cicRenderer renderer, List columns, String css) throws java.io.IOException {
    if (columns.isEmpty()) return;
    renderer.writeStartTag("tr");
    renderer.writeAttribute("class", renderer.escapeText(css));
    renderer.writeEndTagSymbol();
    for (Iterator iter = columns.iterator(); iter.hasNext();) {
      Component c = (Component) iter.next();
      if (c.getIsRendered() && !c.getIsIgnored()) {
        c.renderStart();
        c.renderChildren();
        c.renderEnd();
      }
    }
    renderer.writeEndTag("tr");
  }
%><%
  cicTableRenderer renderer = (cicTableRenderer) request.getAttribute("renderer");
  Component table = renderer.getComponent();
  List rows = renderer.getRows();
  renderer.pushPageContext(pageContext);
  renderer.writeStartTag("table");
  renderer.writePassthroughAttributes();
  renderer.writeEndTagSymbol();
  if (!"false".equals(table.getEvaluatedProperty("showHeaderRow"))) {
    renderRow(renderer, hints(table, cicColumnHeaderComponent.class), table.getEvaluatedProperty("labelrowcss"));
  }
  for (int i = 0; i < rows.size(); i++) {
    renderer.writeStartTag("tr");
    renderer.writeAttribute("class", renderer.escapeText(table.getEvaluatedProperty("rowcss")));
    renderer.writeEndTagSymbol();
    renderer.renderColumns(i, rows.get(i));
    renderer.writeEndTag("tr");
  }
  if ("true".equals(table.getEvaluatedProperty("showFooterRow"))) {
    renderRow(renderer, hints(table, cicColumnFooterComponent.class), table.getEvaluatedProperty("footerrowcss"));
  }
  renderer.writeEndTag("table");
  renderer.popPageContext();
%>
