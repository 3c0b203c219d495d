/*
 * Variant of the advanced search widget with its own message type and request attribute name; it
 * reuses the parent's field handling and end-tag publishing.
 */
package com.selnolia.taglib.cic67.commerce;

import javax.servlet.jsp.JspException;

public class cicAdvancedSearchDatesWidget extends cicAdvancedSearchWidget {

    public cicAdvancedSearchDatesWidget() {
        super();
        init();
    }

    public void release() {
        super.release();
        init();
    }


    protected void init() {
       JSPMessageType = "cicAdvancedSearchDatesWidget";
       model = new AdvancedSearchWidgetModel();
    }

    public int doEndTag() throws JspException {
        return super.doEndTag();
    }

    /**
     * The parent's doEndTag stores the model under this name.
     */
    protected String getRequestAttributeName(){
        return "cic.advancedSearch.advancedSearchDates";
    }
}
