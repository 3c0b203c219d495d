package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicUlComponent;
import com.selnolia.taglib.cic.renderer.cicRenderer;
import com.selnolia.taglib.cic.renderer.cicUlRenderer;

/**
 * List tag with no attributes of its own. It only chooses the ul component and its renderer.
 */
public class cicUlTag extends cicComponentTag  {
    
    protected void setProperties( Component c ) {
        super.setProperties(c);
        
    }
    
    protected Component createComponent() {
        return new cicUlComponent();
    }
    
    protected cicRenderer createRenderer() {
        return new cicUlRenderer();
    }
}
