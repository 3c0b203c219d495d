package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import javax.servlet.jsp.PageContext;

/**
 * Shows an icon (an img element) where its condition holds: as in IfFormatter, the
 * property is set (and equals testValue when one is given), or else the EL test is true.
 */
public class IconFormatter extends IfFormatter {

    protected String src = null;
    protected String border = null;
    protected String height = null;
    protected String width = null;

    public IconFormatter() {
        DefaultFormatter icon = new DefaultFormatter();
        icon.addFormatter(new Formatable() {
            public Object format() {
                return "<img" + attribute("src", src) + attribute("border", border)
                    + attribute("height", height) + attribute("width", width) + ">";
            }
            public void setCurrentObject(Object obj) {
            }
            public void setPageContext(PageContext pageContext) {
            }
        });
        setThenFormatter(icon);
    }

    private static String attribute(String name, String value) {
        return value == null ? "" : " " + name + "=\"" + ModuleAdapter.getAdapter().encodeHTML(value, false) + "\"";
    }

    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
    public String getBorder() { return border; }
    public void setBorder(String border) { this.border = border; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getWidth() { return width; }
    public void setWidth(String width) { this.width = width; }
}
