/*
 * JSP tag for one advanced search field. Its attributes go into a field model, and on start it
 * hands that model to the directly enclosing advanced search widget. On end it swaps in a fresh
 * model carrying the same attributes, and the widget keeps the registered one.
 */
package com.selnolia.taglib.cic67.commerce;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicAdvancedSearchField extends TagSupport {

    protected AdvancedSearchFieldModel model = null;

    public cicAdvancedSearchField() {
        super();
        init();
    }

    public void release() {
        super.release();
        init();
    }

    protected void init() {
        model = new AdvancedSearchFieldModel();
    }

    public int doStartTag() throws JspException {
        // getParent must return a cicAdvancedSearchWidget or a subclass; any other parent fails
        // with ClassCastException.
        cicAdvancedSearchWidget advancedSearchWidget = (cicAdvancedSearchWidget)getParent();
        advancedSearchWidget.addSearchField(this);
        return TagSupport.EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        // Copying through the setters loses nothing: a null list attribute is skipped, and the
        // fresh model's own default is already null.
        AdvancedSearchFieldModel used = model;
        init();
        // the widget keeps the used model; the attributes stay for a reuse of this handler
        model.setPropertyName(used.getPropertyName());
        model.setDisplayName(used.getDisplayName());
        model.setType(used.getType());
        model.setListAttribute(used.getListAttribute());
        return super.doEndTag();
    }


    public AdvancedSearchFieldModel getModel() {
        return model;
    }

    public void setPropertyName(String propertyName) {
        model.setPropertyName(propertyName);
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


}
