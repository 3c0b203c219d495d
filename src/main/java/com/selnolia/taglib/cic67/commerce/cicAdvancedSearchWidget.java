/*
 * JSP component that gathers advanced search fields from nested field tags into a widget model
 * and, at end, publishes that model as a request attribute for the view. Nested fields register
 * while the body runs, so all of them are in the model by the time doEndTag stores it. Subclasses
 * change only the message type and the attribute name.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.cicComponent;

import javax.servlet.jsp.JspException;

public class cicAdvancedSearchWidget extends cicComponent {

    protected AdvancedSearchWidgetModel model = null;

    public cicAdvancedSearchWidget() {
        super();
        init();
    }

    public void release() {
        super.release();
        init();
    }

    protected void init() {
        JSPMessageType = "cicAdvancedSearchWidget";
        model = new AdvancedSearchWidgetModel();
    }

    protected String getRequestAttributeName(){
        return "cic.advancedSearch.advancedSearch";
    }

    public int doEndTag() throws JspException {
        // Publishing has to come before init, which replaces the model field.
        selnoliaRequest.setAttribute(getRequestAttributeName(), model);
        AdvancedSearchWidgetModel used = model;
        init();
        // the view shows the used model; the attributes stay for a reuse of this handler
        model.setTitle(used.getTitle());
        model.setJavascriptResetFunctionName(used.getJavascriptResetFunctionName());
        return super.doEndTag();
    }

    public void addSearchField(cicAdvancedSearchField searchField){
        model.addSearchField(searchField.getModel());
    }

    public void setTitle(String title){
        model.setTitle(title);
    }

    public void setJavascriptResetFunctionName(String functionName){
        model.setJavascriptResetFunctionName(functionName);
    }
}
