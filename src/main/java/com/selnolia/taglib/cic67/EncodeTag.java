/*
 * Encodes a tag's evaluated body as HTML, JavaScript or a URL and writes the result to the writer
 * outside the body. doAfterBody does the work in a single pass. doEndTag and release both restore
 * the attribute defaults, so a reused instance starts clean.
 */
package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class EncodeTag extends BodyTagSupport {
    private String type = null;
    /**
     * Space conversion is on only for the exact string "true"; values such as "TRUE" or "yes"
     * count as false.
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
    
    public void setType(String type) {
        this.type = type;
    }
    
    public String getType() {
        return this.type;
    }
    
    public void setConvertSpace(String convertSpace) {
        this.convertSpace = convertSpace;
    }
    
    public String getConvertSpace() {
        return this.convertSpace;
    }
    
   public int doAfterBody() throws JspException {
       BodyContent body = getBodyContent();
       String bodyString = body.getString();
       // Clearing empties the buffer once its text is captured, and the encoded copy is written to
       // the enclosing writer instead.
       body.clearBody();
       if (bodyString != null) {
            // Upper-casing with the English locale makes the match case-insensitive and keeps it
            // independent of the server's locale; "html" and "Html" both select HTML. A type
            // matching none of the three branches leaves the body text unchanged.
            String theType = type.toUpperCase(Locale.ENGLISH);
            if (theType.equals("HTML")) {
               bodyString = ModuleAdapter.getAdapter().encodeHTML(bodyString, convertSpace.equals("true"));
            }
            else if (theType.equals("JAVASCRIPT")) {
               bodyString = ModuleAdapter.getAdapter().encodeJavaScript(bodyString, convertSpace.equals("true"));
            }
            else if (theType.equals("URL")) {
               bodyString = encodeURL(bodyString);
            }
            try {
                // getPreviousOut is the writer that enclosed this body, so the text reaches the
                // surrounding page and not the body buffer.
                getPreviousOut().print(bodyString);
            }
            catch (IOException e) {
                throw new JspException("I/O exception " + e.getMessage());
            }
       }

      // SKIP_BODY stops further body evaluation after this one pass.
      return SKIP_BODY;
   }


   
    public String encodeURL(String text) {
        try {
            return ModuleAdapter.getAdapter().encodeURL(text, pageContext.getServletContext(), pageContext.getRequest(), pageContext.getResponse());
        }
        catch (Exception e) {
            // Any adapter failure is rethrown unchecked, not as a JspException.
            throw new RuntimeException(e);
        }
    }
    
    public int doEndTag() throws JspException {
        reset();
        return EVAL_PAGE;
    }  
    


}
