package com.selnolia.taglib.cic67;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * GetAttributeTag is a simple class for outputting the value of a named attribute.
 * The attribute is searched in page, request, session and application scope, in that
 * order; if it is not found, the <code>alt</code> value is written when set.
 *
 * @see IfTag
 */

public class GetAttributeTag extends TagSupport {

    private String name    = null;
    private String alt  = null;

    /**
     * Release all allocated resources.
     */
    public void release() {
        super.release();
        reset();
    }

    /**
     * Reset local variable values.
     */
    protected void reset() {
        this.name  = null;
        this.alt   = null;
    }

    /**
     * Get the value of the name attribute.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the value of the name attribute.
     * @param s
     */
    public void setName(String s) {
        this.name = s;
    }
    /**
     * Gets the <code>alt</code> attribute value.
     *
     */
    public String getAlt() {
        return (this.alt);
    }

    /**
     * Sets the <code>alt</code> attribute
     * @param alt
     */
    public void setAlt(String alt) {
        this.alt = alt;
    }

    public int doStartTag() throws JspException {
        JspWriter writer = pageContext.getOut();

        try {
           // findAttribute searches page, request, session and application scope in that order. It
           // returns the first match, or null.
           Object attribute = pageContext.findAttribute(name);
           if (attribute != null) {
              writer.print(pageContext.findAttribute(name));
           } else if (alt != null) {
                writer.print(alt);
           }
           // The body is always evaluated, whether or not anything was printed.
           return EVAL_BODY_INCLUDE;
        } catch (IOException e) {
            throw new JspException("getAttribute." + name + " failed: " + e.toString());
        }
    }


    public int doEndTag() throws JspException {
        // Clearing here lets the container reuse this instance for another tag without carrying
        // over name or alt.
        reset();
        return EVAL_PAGE;
    }



}
