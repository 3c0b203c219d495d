/*
 * Select component that renders its children. getIsMultiple is true only when the evaluated
 * "multiple" property equals "true" in any case, and missing or other text gives false.
 */
package com.selnolia.taglib.cic.component;

public class cicSelectComponent extends Component{
    
    public cicSelectComponent(){
    }
    
    public boolean getRendersChildren(){
        return true;
    }
    
    public boolean getIsMultiple(){
        String multiple = getEvaluatedProperty("multiple");
        return (multiple != null) ? Boolean.valueOf(multiple).booleanValue() : false;
    }
}
