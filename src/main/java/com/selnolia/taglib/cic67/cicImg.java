/*
 * Writes an img element at end of tag, using the inherited HTML attribute rendering, unless the
 * ignore attribute is exactly "true".
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class cicImg extends cicHTMLTag
{
    protected void reset()
    { 
        super.reset();  
    }

    public int doEndTag() throws JspException
	{
        try
        {
            StringBuffer outputString = new StringBuffer();  
            // An ignored image writes nothing and returns before reset(), so its attribute values
            // stay set.
            if (ignore != null && ignore.equals("true")) return Tag.EVAL_PAGE;  

	        outputString.append(toString());
		    pageContext.getOut().write(outputString.toString());
            reset();

            return super.doEndTag();
        }
        catch(Exception e)
        {            
            // Any failure, including an IOException from the page writer, is rethrown as a
            // JspException.
            throw new JspException(e);
        }    
	}

    public String toString()
    {
        StringBuffer outputString = new StringBuffer();
        outputString.append("<img" + 
                            super.toString() +
                            ">");
        return outputString.toString();         
    }
}
