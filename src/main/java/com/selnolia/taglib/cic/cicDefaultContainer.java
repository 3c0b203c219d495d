package com.selnolia.taglib.cic;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicDefaultContainer extends TagSupport implements cicContainer
{
    /* Nested objects to keep alive after releasing */
    protected DefaultFormatter formatter = null;

    
    /** Constructor */
    public cicDefaultContainer()
    {
	super();
        init();
    }
    
    /** Clean up */
    public void release()
    {
	super.release();
	init();
    }
    
    
    /** Initialization code */
    protected void init()
    {
	formatter = null;
	formatter = new DefaultFormatter();
    }
    
    public int doStartTag() throws JspException 
    {
	return TagSupport.EVAL_BODY_INCLUDE; 
    }

    /**
     * Formatting runs at the end tag, after all child tags have registered their formatters.
     * Without an id the current object is null, the formatter returns an empty string, and nothing
     * visible is printed.
     */
    public int doEndTag() throws JspException 
    {
	// the bean named by the id is the object the formatters format
	formatter.setCurrentObject(id == null ? null : pageContext.findAttribute(id));
	formatter.setPageContext(pageContext);
	try {
	    pageContext.getOut().print(formatter.format());
	} catch (IOException e) {
	    throw new JspException(e);
	}
	// A new formatter ensures that children from this use do not carry over into the next one.
	init();
	return super.doEndTag();  
    }
    
    /**
     * @see com.selnolia.taglib.cic.cicContainer#addFormatter(Formatable)
     */
    public void addFormatter(Formatable format) {
	formatter.addFormatter(format);
    }
    
}
