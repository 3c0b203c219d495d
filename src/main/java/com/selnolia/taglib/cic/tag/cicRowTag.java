/*
 * Tag that binds a cicRowComponent to a cicRowRenderer. Its setProperties only delegates to the
 * superclass, so a row takes no attributes of its own.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicRowComponent;
import com.selnolia.taglib.cic.renderer.cicRenderer;
import com.selnolia.taglib.cic.renderer.cicRowRenderer;

public class cicRowTag extends cicComponentTag {
    
    public void setProperties(Component c) {
        super.setProperties(c);

    }    
    
    protected Component createComponent() {
        return new cicRowComponent();
    }
    
    protected cicRenderer createRenderer() {
        return new cicRowRenderer();
    }
}
