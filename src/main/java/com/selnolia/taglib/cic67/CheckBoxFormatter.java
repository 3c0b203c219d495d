/*
 * Formatter that renders one HTML checkbox input for the current object. The value comes from the
 * property read through the inherited callMethod. The name is a base name plus either a suffix
 * property or a running counter. The checked and disabled attributes come from settings that are
 * either literal true/false or the name of a getter on the object. Attribute text is escaped
 * before it goes into the markup.
 */
package com.selnolia.taglib.cic67;

public class CheckBoxFormatter extends PropertyFormatter implements Formatable {
    
    /**
     * setNameSuffix sets nameSuffixMethodName and nameSuffix together. format tests nameSuffix but
     * calls nameSuffixMethodName.
     */
    protected String nameSuffixMethodName = null;
    protected String nameSuffix = null;
    protected String baseName = "Checkbox";
    protected String checkedProperty = null;
    protected String disabledProperty = null;
    /**
     * Counter used for names when no suffix value exists. It is never reset here, so it keeps
     * counting across every format call on this instance.
     */
    protected int iterator=0;
    
    public CheckBoxFormatter(String pn) {
        this(pn, null);
    }
    
    public CheckBoxFormatter(String pn, String dv){
        super(pn, dv);
    }
    
    public CheckBoxFormatter(){        
    }
    
    public Object format() {
        String value = "";
        
        String suffixValue = null;
        
        // With no property name, or with a null property value, the value attribute is the empty
        // string.
        if (propertyName != null) {
            Object propertyValue = callMethod(methodName);
            if (propertyValue != null) {
                value = propertyValue.toString();
            }
        }
        
        if (nameSuffix!=null) {
            Object suffixPropertyValue = callMethod(nameSuffixMethodName);
            if (suffixPropertyValue != null) {
                suffixValue = suffixPropertyValue.toString();
            }
        }
        
        
        String checkboxName=baseName;
        
        // Example: with baseName Checkbox and no suffix, successive calls give Checkbox0,
        // Checkbox1 and so on. A suffix property returning 42 gives Checkbox42 and leaves the
        // counter unchanged. A suffix that yields null also falls back to the counter.
        if (suffixValue!=null) {
            checkboxName+=suffixValue;
        }else{
            checkboxName+=iterator;
            iterator++;
                    
        }
        
        // check if it is checked or not
        boolean isChecked=getIsChecked();
        
        String checked="";
        
        if(isChecked){
            checked="checked";
        }

        // check if it is disabled or not
        boolean isDisabled=getIsDisabled();
        
        String disabled="";
        if(isDisabled){
            disabled="disabled";
        }

        // build the html
        
        StringBuffer sb=new StringBuffer("<input name=\"");
        sb.append(escapeAttribute(checkboxName));
        sb.append("\" type='checkbox'");
        sb.append(" value='");
        sb.append(escapeAttribute(value));
        sb.append("' "); 
        // A flag that is off contributes only spaces, so the attribute is simply absent from the
        // markup.
        sb.append(" "+checked+" "); 
        sb.append(" "+disabled+" "); 
        sb.append(" />");    
        
        return sb.toString();
    }
    
    /**
     * Replaces the five characters &, <, >, " and ' with entities, so a'b becomes a&#39;b. Both
     * quote kinds are covered, which matters because the name sits in double quotes and the value
     * in single quotes.
     */
    private static String escapeAttribute(String s) {
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
    
    public String getNameSuffix(){
        return nameSuffix;
    }

    public String getBaseName(){
        return baseName;
    } 
    
    
    /**
     * The getter name is derived once here, as "get" plus TagUtils.capitalize of the name, so
     * format can call it directly.
     */
    public void setNameSuffix(String ns){
        nameSuffixMethodName = "get" + TagUtils.capitalize(ns);
        nameSuffix=ns;
    }
    
    public void setBaseName(String bn){
        baseName=bn;
    }    
    

    public void setChecked(String cp){
        checkedProperty=cp;
    }   
    
    /**
     * Literal settings are decided without calling the object: null or false (any case) gives
     * false, and true gives true. Any other text names a property whose getter is called. The
     * getter's toString must equal true or false ignoring case; anything else, including null,
     * leaves the box unchecked.
     */
    public boolean getIsChecked(){
        // check if it is checked or not
        boolean isChecked=false;
        
        if(checkedProperty!=null && !checkedProperty.equalsIgnoreCase("false")){
            
            if(checkedProperty.equalsIgnoreCase("true")){
                isChecked=true;
            }else{
                // the checked property is a method call on currentObject 
                String checkedPropertyMethodName = "get" + TagUtils.capitalize(checkedProperty);
                
                Object propValue = callMethod(checkedPropertyMethodName);
                if(propValue!=null){
                    String strvalue=propValue.toString();
                    if(strvalue!=null && strvalue.equalsIgnoreCase("false")){
                        isChecked=false;
                    }else if(strvalue!=null && strvalue.equalsIgnoreCase("true")){
                        isChecked=true;
                    }
                }
            }
        }else{
            isChecked=false;
        }    
        return isChecked;
    }
    
    public void setDisabled(String d){
        disabledProperty=d;
    }  
        
    /**
     * Same rules as getIsChecked, applied to the disabled setting.
     */
    public boolean getIsDisabled(){
        // check if it is disabled or not
        boolean isDisabled=false;
        
        if(disabledProperty!=null && !disabledProperty.equalsIgnoreCase("false")){
            
            if(disabledProperty.equalsIgnoreCase("true")){
                isDisabled=true;
            }else{
                // the disabled property is a method call on currentObject 
                String disabledPropertyMethodName = "get" + TagUtils.capitalize(disabledProperty);
                
                Object propValue = callMethod(disabledPropertyMethodName);
                if(propValue!=null){
                    String strvalue=propValue.toString();
                    if(strvalue!=null && strvalue.equalsIgnoreCase("false")){
                        isDisabled=false;
                    }else if(strvalue!=null && strvalue.equalsIgnoreCase("true")){
                        isDisabled=true;
                    }
                }
            }
        }else{
            isDisabled=false;
        }            
        return isDisabled;
    }    
}
