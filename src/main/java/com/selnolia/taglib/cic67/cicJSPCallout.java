/*
 * Registers a JSPCalloutModel with the parent container when the tag starts, after the message
 * type and form name attributes have been stored on it. At end of tag and on release() a new model
 * is installed, so the registered model is not altered afterwards.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class cicJSPCallout extends BodyTagSupport {
    protected JSPCalloutModel model = null;
    
    public cicJSPCallout()
    {      
        init();
    }    
    
    public void release()
    {
        init();
    }
        
    public int doStartTag() throws JspException {        
        // The parent must implement cicContainer. Any other enclosing tag makes this cast throw a
        // ClassCastException.
        cicContainer container = (cicContainer)getParent();
        container.addFormatter(model);       
        return super.doStartTag();
    }

    public int doEndTag() throws JspException {
        init();
        return EVAL_PAGE;
    }

    public void init() {
        model = new JSPCalloutModel();
    }
       
    public void setCalloutMessageType(String messageType) {
        model.setJSPMessageType(messageType);
    }       
    
    public void setFormName(String formName)
    {
        model.setFormName(formName);
    }   
}
