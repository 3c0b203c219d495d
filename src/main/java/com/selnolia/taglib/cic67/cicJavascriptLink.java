/*
 * Collects a method name and the parameters of nested tags into a JavascriptLinkModel and adds it
 * to the enclosing cicCommand_Link at end of tag. The body is evaluated once, and doAfterBody
 * stops any repeat.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class cicJavascriptLink extends BodyTagSupport implements Parameteraziable {    

    protected JavascriptLinkModel linkData = null;

    public cicJavascriptLink() 
    {        
        linkData = new JavascriptLinkModel();
    }
    
    
    
    public int doAfterBody() throws JspException
    {       
        return SKIP_BODY;
    }    
    
    public int doEndTag() throws JspException
    {
        cicCommand_Link command = (cicCommand_Link)getParent();
        command.addURL(linkData);
        // The model just handed to the command is replaced by a new one that keeps only the method
        // name. A pooled handler may not be given setMethodName again, while its parameter list
        // must start empty.
        JavascriptLinkModel used = linkData;
        linkData = new JavascriptLinkModel();
        linkData.setMethodName(used.methodName);
        return EVAL_PAGE;
    }    
    
    
    public void setMethodName(String methodName)
    {
        linkData.setMethodName(methodName);
    }

       
    public void addParameter(ParameterModel param)
    {
        linkData.addParam(param);
    }       
}
