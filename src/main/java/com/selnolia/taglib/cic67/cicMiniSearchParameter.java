/*
 * Adds its MiniSearchParameterModel to the enclosing cicMiniSearch as soon as the tag starts, then
 * lets the body run. The parent keeps a reference to the model, so attribute values set before
 * doStartTag are already in it. init() installs a new model at end of tag and on release(), so
 * later uses do not modify the registered one.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicMiniSearchParameter extends TagSupport {
    protected MiniSearchParameterModel model = null;
    
    public cicMiniSearchParameter() {
        init();
    }    
    
    public void release() {
        super.release();
        init();
    }
    
    protected void init() 
    {
        model = new MiniSearchParameterModel();
    }
    
    public int doStartTag() throws JspException {
        cicMiniSearch miniSearch = (cicMiniSearch)getParent();
        // The parent must be a cicMiniSearch, because it is cast directly. It reads getModel()
        // straight away and stores that object.
        miniSearch.addSearchParameter(this);
        return EVAL_BODY_INCLUDE;
    }
    
    public int doEndTag() throws JspException {
        init();
        return super.doEndTag();
    }
    
    public MiniSearchParameterModel getModel() {
        return model;
    }
    
    public void setName(String name) {
        model.setName(name);
    }
    
    public void setDisplayName(String displayName) {
        model.setDisplayName(displayName);
    }
    
    public void setType(String type) {
        model.setType(type);
    }
    
    public void setListAttribute(String listAttribute)
    {
        model.setListAttribute(listAttribute);
    }
    
    public void setDoPositiveNumberValidation(boolean doPositiveNumberValidation)
    {
        model.setDoPositiveNumberValidation(doPositiveNumberValidation);
    }
}
