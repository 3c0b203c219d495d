/*
 * Holds the settings of one advanced search field: the property it searches, its label, an input
 * type that defaults to text, and an optional list attribute.
 */
package com.selnolia.taglib.cic67.commerce;

public class AdvancedSearchFieldModel {

    protected String propertyName    = null;
    protected String displayName     = null;
    public String type               = "text";
    public String listAttribute      = null;

    public AdvancedSearchFieldModel() {
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
    public String getPropertyName() {
        return propertyName;
    }

    public void setDisplayName(String displayName) {
        this.displayName  = displayName;
    }
    public String getDisplayName() {
        return displayName;
    }

    public void setType(String type) {
       // A null, empty or blank value such as "  " keeps the current one, here and in
       // setListAttribute, so type stays "text" unless a real type is given.
       if (type!=null && type.trim().length()!=0 ){
          this.type = type;
       }
    }
    public String getType() {
        return type;
    }

    public void setListAttribute(String listAttribute) {
       if (listAttribute!=null && listAttribute.trim().length()!=0 ){
          this.listAttribute = listAttribute;
       }
    }
    public String getListAttribute() {
        return listAttribute;
    }



}
