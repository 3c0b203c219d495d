/*
 * JSP tag for one mini search parameter: its attributes fill a model, and on start that model
 * object itself goes to the enclosing mini search tag. Because the parent holds the same object,
 * attributes set before the body are in the stored model. doEndTag then creates a new model for
 * the next use.
 */
package com.selnolia.taglib.cic67.commerce;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicWorkspaceMiniSearchParameter extends TagSupport {

    protected WorkspaceMiniSearchParameterModel model = null;

    public cicWorkspaceMiniSearchParameter() {
        super();
        init();
    }

    public void release() {
        super.release();
        init();
    }

    protected void init() {
        model = new WorkspaceMiniSearchParameterModel();
    }

    public int doStartTag() throws JspException {
        // The enclosing tag must be a cicWorkspaceMiniSearch, or the cast throws
        // ClassCastException.
        cicWorkspaceMiniSearch workspaceMiniSearch = (cicWorkspaceMiniSearch)getParent();
        workspaceMiniSearch.addSearchParameter(this);
        return TagSupport.EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        init();
        return super.doEndTag();
    }


    public WorkspaceMiniSearchParameterModel getModel() {
        return model;
    }

    public void setName(String name) {
        model.setName(name);
    }

    public void setDisplayName(String displayName) {
        model.setDisplayName(displayName);
    }

    public void setType(String type){
       model.setType(type);
    }

    public void setListAttribute(String listAttribute){
       model.setListAttribute(listAttribute);
    }

    public void setDoPositiveNumberValidation(boolean doPositiveNumberValidation){
       model.setDoPositiveNumberValidation(doPositiveNumberValidation);
    }

}
