package com.selnolia.taglib.cic.renderer;

import com.selnolia.taglib.ModuleAdapter;
import com.selnolia.taglib.cic.component.Component;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.jsp.PageContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base renderer: holds the component and page context it writes for; subclasses override
 * renderStart, renderEnd and renderChildren to emit markup.
 */
public abstract class cicRenderer {

    private static final Logger log = LogManager.getLogger(cicRenderer.class);

    /**
     * Written by name only, and only when the evaluated property is "true" in any case; e.g.
     * "TRUE" writes " checked", "yes" writes nothing.
     */
    protected static String[] booleanPassthruAttributes = {
        "disabled",
        "readonly",
        "ismap",
        "multiple",
        "checked",
        "nowrap",
        "selected"
    };

    // These are all of the attributes that can be passed through between components
    protected static String[] passthruAttributes = {
        "accesskey",
        "alt",
        "cols",
        "height",
        "lang",
        "longdesc",
        "maxlength",
        "onblur",
        "onchange",
        "onclick",
        "ondblclick",
        "onfocus",
        "onkeydown",
        "onkeypress",
        "onkeyup",
        "onload",
        "onmousedown",
        "onmousemove",
        "onmouseout",
        "onmouseover",
        "onmouseup",
        "onreset",
        "onselect",
        "onsubmit",
        "onunload",
        "rows",
        "size",
        "tabindex",
        "title",
        "style",
        "width",
        "dir",
        "rules",
        "frame",
        "border",
        "cellspacing",
        "cellpadding",
        "summary",
        "bgcolor",
        "usemap",
        "enctype",
        "accept-charset",
        "accept",
        "target",
        "onsubmit",
        "onreset",
        "id",
        "type",
        "name",
        "src",
        "label",
        "href",
        "rel",
        "rev",
        "hreflang",
        "charset",
        "shape",
        "coords",
        "valign",
        "colspan",
        "align",
        "rowspan",
        "headers",
        "abbr",
        "scope",
        "axis",
        "char",
        "charoff",
        "hspace",
        "vspace"
    };

    /**
     * Must be set before any render, push or pop call, since those read the component without a
     * null check.
     */
    protected Component     component     = null;
    protected PageContext   pageContext   = null;
    /**
     * Holds one level only: a second push before a pop overwrites it, and pop restores only to
     * this saved context.
     */
    protected PageContext   oldPageContext = null;

    protected Writer                writer        = null;

    /**
     * The writer is taken from the page context here; setWriter replaces it only until the next
     * call to this method.
     */
    public void setPageContext(PageContext pc) throws IOException {
        pageContext = pc;
        writer = pc.getOut();
    }

    /**
     * Children switch first, recursively, so the whole subtree writes to pc; children without a
     * renderer are skipped.
     */
    public void pushPageContext(PageContext pc) throws IOException {
        ArrayList children = component.getChildren();
        if (children != null) {
            int n = children.size();
            for (int i=0; i < n; i++) {
                Component c = (Component) children.get(i);
                if (c.getRenderer() != null) {
                    c.getRenderer().pushPageContext(pc);
                }
            }
        }
        oldPageContext = pageContext;
        setPageContext(pc);
    }

    /**
     * 
     * Note how we call the children before restoring the old page context.
     * 
     */
    public void popPageContext() throws IOException 
    {
        // A pop without a matching push does nothing, and clearing oldPageContext makes a repeated
        // pop do nothing too.
        if (oldPageContext != null) {
            ArrayList children = component.getChildren();
            if (children != null) {
                int n = children.size();
                for (int i=0; i < n; i++) {
                    Component c = (Component) children.get(i);
                    if (c.getRenderer() != null) {
                        c.getRenderer().popPageContext();
                    }
                }
            }
            setPageContext(oldPageContext);
            oldPageContext = null;
        }
    }

    public PageContext getPageContext() {
        return pageContext;
    }

    public void setComponent(Component c) {
        component = c;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * 
     * Writes the opening part of the component; nothing by default.
     * 
     */
    public void renderStart() throws IOException { }

    /**
     * 
     * The parent will usually write opening tags in the renderStart 
     * method and children will add code between the open and closing bracket.
     * The end tag will close off the contained component renderers.
     * 
     */
    public void renderEnd() throws IOException { }

    /**
     * 
     * The default behavior here is to cause all of the rendered, non-ignored,
     * non-hint children to render themselves: start, their own children if
     * they render children, then end.
     * 
     */
    public void renderChildren() throws IOException { 
        ArrayList children = component.getChildren();
        if (children != null) {
            int n = children.size();
            for (int i=0; i < n; i++) {
                Component c = (Component) children.get(i);
                // Hint children are never rendered here, even when rendered and not ignored.
                boolean render = c.getIsRendered() && !c.getIsIgnored();
                if (render && !c.getIsHint()) {
                    c.renderStart();
                    if (c.getRendersChildren()) {
                        c.renderChildren();
                    }
                    c.renderEnd();
                }
            }
        }
    }

    /**
     * Only "<tag" is written so attributes can follow; writeEndTagSymbol closes it.
     */
    public void writeStartTag(String tag) throws IOException {
        writeVerbatim("<" + tag);
    }

    /**
     * 
     * Terminates a start tag opened with writeStartTag.
     * 
     */
    public void writeEndTagSymbol() throws IOException {
        writeVerbatim(">");
    }

    public void writeEndTag(String tag) throws IOException {
        writeVerbatim("</" + tag + ">");
    }

    /**
     * Each listed property with a non-null value is written escaped, so any of them can throw
     * through escapeText; class comes from getCSS, not the list.
     */
    public void writePassthroughAttributes() throws IOException {
        for (int i=0; i < passthruAttributes.length; i++) {
            String name = passthruAttributes[i];
            writeAttribute(name);
        }
        writeAttribute("class", escapeText(component.getCSS()));
    }

    public void writeBooleanPassthroughAttributes() throws IOException {
        for (int i=0; i < booleanPassthruAttributes.length; i++) {
            String name = booleanPassthruAttributes[i];
            String value = component.getEvaluatedProperty(name);
            if (value != null && Boolean.valueOf(value).booleanValue()) {
                writeVerbatim(" " + name);
            }
        }
    }

    /**
     * A null property writes nothing, because writeAttribute(name, value) skips null.
     */
    public void writeAttribute(String name) throws IOException {
        String value = component.getEvaluatedProperty(name);
        value = escapeText(value);
        writeAttribute(name, value);
    }

    /**
     * 
     * Writes the attribute with the given value as is; nothing is written
     * when the value is null.
     * 
     */
    public void writeAttribute(String name, String value) throws IOException {
        if (value != null) {
            writeVerbatim(" " + name + "=\"" + value + "\"");
        }
    }

    /**
     * 
     * Central place for writes to the writer; null text is skipped.
     * 
     */
    public void writeVerbatim(String text) throws IOException {
        if (text != null) {
            getWriter().write(text);
        }
    }

    /**
     * Throws on any value containing "<script>" or "iframe" in any case, anywhere in the text;
     * e.g. "My IFRAME title" throws. Other text is HTML-encoded through the module adapter; null
     * returns null.
     */
    public String escapeText(String text) {
        if (text != null) {
            // Sensitivity filter for text.
            int ix = text.toLowerCase(Locale.ENGLISH).indexOf("<script>");
            if (ix >= 0) {
                log.error("Possible intrusion attempt in dynamic value: \"" + text +  "\"; captured by " + this.getClass());
                throw new RuntimeException("Possible intrusion attempt");
            }
            ix = text.toLowerCase(Locale.ENGLISH).indexOf("iframe");
            if (ix >= 0) {
                log.error("Possible intrusion attempt in dynamic value: \"" + text +  "\"; captured by " + this.getClass());
                throw new RuntimeException("Possible intrusion attempt");
            }
            return ModuleAdapter.getAdapter().encodeHTML(text, false);
        }
        return null;
    }

    public void flushWriter() throws IOException {
        getWriter().flush();
    }

    /**
     * 
     * This will call the JSP pointed to by the JSP property of this
     * renderer.  This allows this object developer to use JSP to
     * draw this part of the page.
     * 
     */
    public void renderUsingJsp() throws IOException {
        try {
            // Flushing first keeps everything written so far ahead of the included output.
            getWriter().flush();
            String path = component.getEvaluatedProperty("jsp");
            // The jsp property is turned into a locale-based resource path before dispatching.
            String newPath = ModuleAdapter.getAdapter().getLocaleBasedResource(path);
            if (log.isDebugEnabled()) {
                log.debug("Rendering component using " + newPath);
            }
            RequestDispatcher rd = pageContext.getRequest().getRequestDispatcher(newPath);

            // Expose this renderer to the included JSP through the request.
            pageContext.getRequest().setAttribute("renderer",this);
            rd.include(pageContext.getRequest(), pageContext.getResponse());
        } catch (ServletException e) {
            e.printStackTrace(System.out);
            // ServletException is wrapped so callers only deal with IOException.
            throw new IOException(e);
        }
    }

    public Writer getWriter() {
        return writer;
    }

    public void setWriter(Writer writer) {
        this.writer = writer;
    }

}
