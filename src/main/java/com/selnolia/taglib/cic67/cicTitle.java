/*
 * Captures its trimmed body text as a title and passes it, together with the align attribute, to
 * the enclosing cicFrame at end of tag. A title attribute is used only when no body text replaces
 * it.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class cicTitle extends BodyTagSupport {   
    protected JspWriter bodyWriter = null;
    protected String title = null;
    protected String align = null;
   
    public cicTitle() {        
    }
    
    public void release() {
        super.release();
        init();
    }
    
    protected void init() {
        bodyWriter = null;
        title = null;
        align = null;
    }
    
    public int doAfterBody() throws JspException {        
        BodyContent body = getBodyContent(); 
        // Body text replaces any title attribute, so a body of "  Orders " sets the title to
        // "Orders". If the body is not evaluated, the attribute value is what the frame receives.
        title = body.getString().trim();  
        body.clearBody();   
        bodyWriter = getPreviousOut();
        return SKIP_BODY;
    }
    
    public int doEndTag() throws JspException {
        // The parent must be a cicFrame; any other enclosing tag makes this cast throw a
        // ClassCastException.
        cicFrame frame = (cicFrame)getParent();
        frame.setTitle(title);
        frame.setTitleAlign(align);
        // the attributes stay for a reuse of this handler; release() clears them
        bodyWriter = null;
        return EVAL_PAGE;
    }
    
    public void setAlign(String align)
    {
        this.align = align;
    }
    
    public void setTitle(String title) {
        this.title  = title;
    }
}
