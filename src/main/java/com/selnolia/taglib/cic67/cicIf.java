/*
 * Builds an IfFormatter from the property, test and test value attributes and registers it with
 * the enclosing container when the tag starts. The body then runs, so nested then and else tags
 * can attach their branch formatters to it. init() installs a new formatter at construction, on
 * release() and at end of tag.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;

public class cicIf extends cicProperty
{
	IfFormatter iFormatter;

    public cicIf()
    {
	    init();

    }

    public void release()
    {
	    super.release();
	    init();
    }

    protected void init()
    {
	    formatter = new IfFormatter();
	    iFormatter = (IfFormatter)formatter;
    }

    public String getProperty()
    {
   	    return iFormatter.getPropertyName();
    }

    public String getTestValue()
    {
	    return iFormatter.getTestValue();
    }
    
    public void setProperty(String name)
    {
	    iFormatter.setPropertyName(name);
    }

    public void setTestValue(String testValue)
    {
	    iFormatter.setTestValue(testValue);
    }
    
    
    /**
     * Called from a nested cicThen's doStartTag. By then doStartTag here has already registered
     * this formatter with the container.
     */
    public void setThenFormatter(DefaultFormatter formatter)
    {
	    iFormatter.setThenFormatter(formatter);
    }
	
    public void setElseFormatter(DefaultFormatter formatter)
    {
	    iFormatter.setElseFormatter(formatter);
    }
	
    public int doStartTag() throws JspException
    {
	    // The base call registers the formatter with the parent container. Its SKIP_BODY result is
	    // replaced here so that nested branch tags are evaluated.
	    super.doStartTag();
	    return EVAL_BODY_INCLUDE;
    }
	
    public int doEndTag() throws JspException    
    {        
	    init();
	    return super.doEndTag();
    }
    
    public String getTest()
    {
	    return iFormatter.getTest();
    }
    
    public void setTest(String test)
    {
	    iFormatter.setTest(test);
    }

}
