/*
 * Collects what an advanced search widget shows: its title, the name of a JavaScript reset
 * function, and the field models in the order they are added.
 */
package com.selnolia.taglib.cic67.commerce;

import java.util.Vector;

public class AdvancedSearchWidgetModel {

    protected Vector searchFields = new Vector();
    protected String title = null;
    protected String javascriptResetFunctionName = null;

    public AdvancedSearchWidgetModel() {
    }

    public void addSearchField(AdvancedSearchFieldModel searchField) {
        // Fields keep insertion order and duplicates are kept; getSearchFields hands out this same
        // Vector, so readers see later additions.
        searchFields.add(searchField);
    }

    public Vector getSearchFields() {
        return searchFields;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setJavascriptResetFunctionName(String functionName) {
       this.javascriptResetFunctionName = functionName;
    }
    public String getJavascriptResetFunctionName() {
        return this.javascriptResetFunctionName;
    }


}
