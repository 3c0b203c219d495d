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
        return EVAL_PAGE;
    }    
    
    public int doEndTag() throws JspException
    {
        cicCommand_Link command = (cicCommand_Link)getParent();
        command.addURL(linkData);
        linkData = new JavascriptLinkModel();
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
