/*
 * Describes one mini search parameter: its name, label, input type defaulting to text, an optional
 * list attribute, and whether a positive-number check is requested, which is off by default.
 */
package com.selnolia.taglib.cic67.commerce;

public class WorkspaceMiniSearchParameterModel {

    protected String name = null;
    protected String displayName = null;
    /**
     * type, listAttribute and doPositiveNumberValidation are public, so direct writes bypass the
     * blank check in the setters.
     */
    public String type = "text";
    public String listAttribute = null;
    public boolean doPositiveNumberValidation = false;

    public WorkspaceMiniSearchParameterModel() {
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.displayName  = displayName;
    }
    public String getDisplayName() {
        return displayName;
    }

    public void setType(String type) {
       // Blank or null input, such as "" or " ", is ignored here and in setListAttribute, so a
       // cleared attribute never replaces an earlier value.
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

    public void setDoPositiveNumberValidation(boolean doPositiveNumberValidation) {
        this.doPositiveNumberValidation  = doPositiveNumberValidation;
    }
    public boolean getDoPositiveNumberValidation() {
        return doPositiveNumberValidation;
    }
}
