/*
 * Prints the named attribute, searched for in page, request, session and application scope in that
 * order, or the alt text when no scope holds it. When both the attribute and alt are missing
 * nothing is written, and nested content is included afterwards in every case.
 */
package com.selnolia.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class GetAttributeTag extends TagSupport {
    private String name = null;
    private String alt = null;

    public void release() {
        super.release();
        reset();
    }

    protected void reset() {
        this.name = null;
        this.alt = null;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public int doStartTag() throws JspException {
        JspWriter writer = pageContext.getOut();

        try {
            // findAttribute returns the first match in scope order, so a page attribute hides a
            // session attribute with the same name.
            Object attribute = pageContext.findAttribute(name);
            if (attribute != null)
                writer.print(pageContext.findAttribute(name));
            else if (alt != null)
                writer.print(alt);
        } catch (IOException ioe) {
            throw new JspException("getAttribute." + name + " failed: " + ioe.toString());
        }

        return(EVAL_BODY_INCLUDE);
    }

    public int doEndTag() throws JspException {
        reset();
        return(EVAL_PAGE);
    }


}
