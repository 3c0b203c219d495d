/*
 * Gathers the parameters of nested tags into the inherited link data. At end of tag it prepares
 * that data, adds it to the enclosing cicCommand_Link, then calls reset() before the next use.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;

public class cicLink extends LinkTag implements Parameteraziable {
	
    public cicLink() 
    {       
    }
    
    public int doAfterBody() throws JspException
    {       
        return SKIP_BODY;
    }    
    
    public int doEndTag() throws JspException
    {
        cicCommand_Link command = (cicCommand_Link)getParent();
        prepareLinkData();
        command.addURL(linkData);
        reset();
        return EVAL_PAGE;
    }    
    
       
    public void addParameter(ParameterModel param)
    {
        linkData.addParam(param);
    }
}
