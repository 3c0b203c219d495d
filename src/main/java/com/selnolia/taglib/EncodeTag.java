/*
 * Buffers the text between the tag's start and end, escapes it for HTML, JavaScript or URL use
 * according to the type attribute, and writes the result to the enclosing page writer. The type
 * match ignores case, and any other type passes the text through unescaped. HTML and JavaScript
 * escaping get a flag that is true only when convertSpace is exactly "true". URL encoding also
 * gets the servlet context, request and response from the page context. Attributes return to their
 * defaults at doEndTag and release, so a reused tag instance starts with no type and no space
 * conversion.
 */
package com.selnolia.taglib;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

//
// This class is used for encoding the body of a tag.
//
public class EncodeTag extends BodyTagSupport {
    private String type = null;
    /**
     * Kept as text: only the exact lowercase string "true" enables space conversion, so "TRUE" or
     * "yes" act as false.
     */
    private String convertSpace = "false";


    public void release() {
        super.release();
        reset();
    }


    protected void reset() {
        this.type = null;
        this.convertSpace = "false";
    }


    public void setType( String type ) {
        this.type = type;
    }


    public String getType() {
        return type;
    }


    // boolean
    public void setConvertSpace( String convertSpace ) {
        this.convertSpace = convertSpace;
    }


    public String getConvertSpace() {
        return convertSpace;
    }


    public int doAfterBody() throws JspException {
        BodyContent body  = getBodyContent();
        String bodyString = body.getString();
        // Clearing the buffer after reading it keeps the raw body from also reaching the page
        // alongside the encoded copy.
        body.clearBody();

        if ( bodyString != null ) {

            // Locale.ENGLISH keeps the upper-casing independent of the server's default locale, so
            // "html" always matches "HTML".
            String theType = type.toUpperCase(Locale.ENGLISH);
            if ( theType.equals("HTML") ) {
                bodyString = ModuleAdapter.getAdapter().encodeHTML(bodyString, convertSpace.equals("true"));
            } else if ( theType.equals("JAVASCRIPT") ) {
                bodyString = ModuleAdapter.getAdapter().encodeJavaScript(bodyString, convertSpace.equals("true"));
            } else if ( theType.equals("URL") ) {
                bodyString = encodeURL(bodyString);
            }
            try {
                // Prints to the enclosing writer rather than the body buffer, because the buffer
                // was just cleared and its contents are discarded.
                getPreviousOut().print(bodyString);
            } catch ( IOException ioe ) {
                throw new JspException("I/O exception " + ioe.getMessage());
            }
        }
        // SKIP_BODY makes the body run once, so its text is encoded and printed a single time.
        return SKIP_BODY;
    }


    public String encodeURL( String s ) {
        return ModuleAdapter.getAdapter().encodeURL(s, pageContext.getServletContext(), pageContext.getRequest(), pageContext.getResponse());
    }


    public int doEndTag() throws JspException {
        reset();
        return(EVAL_PAGE);
    }
}
