/*
 * Writes an HTML frame element whose src and name attributes are inserted exactly as given, then
 * lets the page evaluate any nested content after it; a null attribute is concatenated as the text
 * "null".
 */
package com.selnolia.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class FrameTag extends TagSupport {
    private String name = null;
    private String src = null;

    public void release() {
        super.release();
        reset();
    }

    protected void reset() {
        this.name = null;
        this.src = null;
    }
    public String getName() {
        return name;
    }

    public void setName(String str) {
        name = str;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String str) {
        src = str;
    }

    public int doStartTag() throws JspException {
        JspWriter writer = pageContext.getOut();

        try {
            // EXAMPLE WRITE: "<frame src=\"mycontent.jsp\" name=\"content\">"
            writer.print("<frame src=\"" + src + "\" name=\"" + name + "\">");
        } catch (IOException ioe) {
            // Wraps the writer's IOException so the container treats it as a tag failure; the name
            // follows "FrameTag" with no separator.
            throw new JspException("FrameTag" + name + " failed: " + ioe.toString());
        }

        // EVAL_BODY_INCLUDE sends nested content straight to the page after the frame element,
        // without buffering it.
        return(EVAL_BODY_INCLUDE);
    }

    public int doEndTag() throws JspException {
        reset();
        return(EVAL_PAGE);
    }


}
