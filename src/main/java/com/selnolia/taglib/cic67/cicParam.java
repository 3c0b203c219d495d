/*
 * Registers a ParameterModel with whatever enclosing tag implements Parameteraziable when the tag
 * starts. As a container itself, it collects the formatters of nested tags into that parameter.
 * The name and value attributes go straight to the model, and init() installs a new one at end of
 * tag and on release().
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicParam extends TagSupport implements cicContainer {
    protected ParameterModel param = null;    
    
    public cicParam(){        
        init();
    }
    
    public void release() {
        super.release();
        init();
    }
    
    protected void init() {
        param = null;
        param = new ParameterModel();
    }
       
    public int doStartTag() throws JspException {      
        // Registration happens before the body runs, so formatters added by nested tags land in
        // the model the parent already holds.
        Parameteraziable container = (Parameteraziable)getParent();  
        container.addParameter(param);       
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        init();
        return super.doEndTag();
    }
 
    public void addFormatter(Formatable formatter) {        
        param.addFormatter(formatter);
    }
    
    public String getValue()
    {
        return param.getValue();
    }
    
    public void setValue(String value)
    {
        param.setValue(value);
    }
   
    public String getName()
    {
        return param.getName();
    }
    
    public void setName(String name)
    {
        param.setName(name);
    }
}
