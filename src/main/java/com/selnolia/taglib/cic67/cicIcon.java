/*
 * Registers an IconFormatter with the enclosing container, through the start-tag logic inherited
 * from cicProperty. Every getter and setter here forwards to that formatter. init() installs a new
 * formatter at construction, on release() and at end of tag.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;

public class cicIcon extends cicProperty
{
	/**
	 * Typed view of the inherited formatter field. init() assigns both fields together, so they
	 * refer to the same object.
	 */
	IconFormatter iFormatter;
	
    public cicIcon()
    {
	    init();

    }

    public void release()
    {
	    super.release();
	    init();
    }

    /**
     * Overrides the base init(), so the base constructor installs an IconFormatter and not a plain
     * PropertyFormatter. The constructor here calls init() again, so the first formatter is
     * discarded. The cast is valid because the object was created on the line before it.
     */
    protected void init()
    {
	    formatter = new IconFormatter();
	    iFormatter = (IconFormatter)formatter;
    }
	
    /**
     * A new formatter is installed before the base end-tag logic runs, which calls init() once
     * more. The formatter already handed to the container therefore stays with it and is not
     * changed by later uses.
     */
    public int doEndTag() throws JspException    
    {        
	    init();
	    return super.doEndTag();
    }
    
    public String getProperty()
    {
   	    return iFormatter.getPropertyName();
    }
    
    public String getBorder()
    {
	    return iFormatter.getBorder();
   	    
    }
    
    public String getHeight()
    {
	    return iFormatter.getHeight();
	    
    }
    
    public String getSrc()
    {
	    return iFormatter.getSrc();
    }
    
    public String getTestValue()
    {
	    return iFormatter.getTestValue();
    }
    
    public String getWidth()
    {
	    return iFormatter.getWidth();
    }

    public void setProperty(String name)
    {
	    iFormatter.setPropertyName(name);
    }

    public void setBorder(String border)
    {
	    iFormatter.setBorder(border);
    }
    
    public void setHeight(String height)
    {
	    iFormatter.setHeight(height);
    }
    
    public void setSrc(String src)
    {
	    iFormatter.setSrc(src);
    }
    
    public void setTestValue(String testValue)
    {
	    iFormatter.setTestValue(testValue);
    }
    
    public void setWidth(String width)
    {
	    iFormatter.setWidth(width);
    }
    
    public void setTest(String test)
    {
	    iFormatter.setTest(test);
    }
    
}
