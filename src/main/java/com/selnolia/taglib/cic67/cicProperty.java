/*
 * Base handler for formatter tags. It stores the name and default attributes on a
 * PropertyFormatter, adds that formatter to the enclosing cicContainer when the tag starts, and
 * skips the body. Subclasses override init() to install a more specific formatter, and the
 * constructor, release() and doEndTag() here all pick up that override.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicProperty extends TagSupport {    
    protected PropertyFormatter formatter = null;
    
    public cicProperty(){        
        init();
    }
    
    public void release() {
        super.release();
        init();
    }
    
    protected void init() {
        formatter = null;
        formatter = new PropertyFormatter();
    }
    
    public String getName()
    {
        return formatter.getPropertyName();
    }
    
    public void setName(String name)
    {
        formatter.setPropertyName(name);
    }
    
    public String getDefault()
    {
        return formatter.getDefaultValue();
    }
    
    public void setDefault(String value)
    {
        formatter.setDefaultValue(value);
    }
    
    public int doStartTag() throws JspException {      
        cicContainer container = (cicContainer)getParent();
        container.addFormatter(formatter);
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        // Installing a new formatter after the tag ends keeps a later use from changing the one
        // the container already holds.
        init();
        return super.doEndTag();
    }
}
