/*
 * Wraps its body between two includes of the same JSP resource, found by message type through
 * ModuleAdapter. Before the first include it sets the request attribute SECTION to "Start", plus
 * TITLE, WIDTH and HEIGHT. Before the second it sets SECTION to "End", so the included page can
 * tell the two calls apart. The message type defaults to "cicTableShell" when none is given.
 */
package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class cicTableShell extends TagSupport 
{    
    /**
     * Names of the request attributes set here, and the two values SECTION takes.
     */
    public static final String SECTION = "SECTION";    
    public static final String START = "Start";
    public static final String END = "End";
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";
    public static final String TITLE = "TITLE";
    protected String width = null;
    protected String height = null;
    protected String title = null;
    protected String messageType = null;
    
    public cicTableShell() {}
    
    protected void init()
    {
        // Runs at start of tag, so the default applies only when no messageType attribute was set
        // for this use.
        if (messageType == null) messageType = "cicTableShell";
    }
    
    protected void reset()
    {
        // Only the message type is cleared. Width, height and title keep their last values.
        messageType = null;
    }
            
    public int doStartTag() throws JspException {
        try 
        {  
            init();
            JspWriter jspWriter = pageContext.getOut();              
            jspWriter.flush();
        
            pageContext.getRequest().setAttribute(SECTION, START);
            // Under the servlet API, setAttribute with a null value removes the attribute. So an
            // unset title, width or height leaves no attribute at all.
            pageContext.getRequest().setAttribute(TITLE, getTitle());
            pageContext.getRequest().setAttribute(WIDTH, getWidth());
            pageContext.getRequest().setAttribute(HEIGHT, getHeight());
            
            String resource = ModuleAdapter.getAdapter().getJSPName(messageType);
		    // The opening part is included before the body. EVAL_BODY_INCLUDE then writes the body
		    // straight to the page, between the two includes.
		    pageContext.include(resource);     
            
		    return EVAL_BODY_INCLUDE;
        }
        catch (Exception e) {
            throw new JspException(e);
        }
    }
       

    
    public int doEndTag() throws JspException {
        try {               
            pageContext.getRequest().setAttribute(SECTION, END);
            // The same lookup as at start: messageType has not changed since then, so both halves
            // come from one resource.
            String resource = ModuleAdapter.getAdapter().getJSPName(messageType);
		    pageContext.include(resource);  
            
            JspWriter jspWriter = pageContext.getOut();              
            jspWriter.flush();
            // Clearing messageType makes the next use fall back to the default unless the
            // attribute is set again.
            reset();

            return super.doEndTag();
        }
        catch (Exception e) {
            throw new JspException(e);
        }
    }
        
    public void setWidth(String width){
        this.width = width;
    }
        
    public String getWidth(){
        return width;
    }
        
    public void setHeight(String height){
        this.height = height;
    }
        
    public String getHeight(){
        return height;
    }
     
    public void setTitle(String title){
        this.title = title;
    }
        
    public String getTitle(){
        return title;
    }
    
    public void setMessageType(String messageType)
    {
        this.messageType = messageType;
    }
    
    public String getMessageType()
    {
        return messageType;
    }
}
