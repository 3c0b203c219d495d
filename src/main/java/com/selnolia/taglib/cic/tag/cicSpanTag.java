/*
 * Tag for a span element that supplies a cicSpanComponent and a cicSpanRenderer. It adds a value
 * and a displayastext property when those attributes are given.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicSpanComponent;
import com.selnolia.taglib.cic.renderer.cicRenderer;
import com.selnolia.taglib.cic.renderer.cicSpanRenderer;

public class cicSpanTag extends cicComponentTag {
    protected String value = null;
    protected String displayAsText = null;
    
    public void setValue( String value ) {
        this.value = value;
    }

    public void setDisplayastext( String displayAsText ) {
        this.displayAsText = displayAsText;
    }
    
    protected Component createComponent() {
        return new cicSpanComponent();
    }
    
    protected cicRenderer createRenderer() {
        return new cicSpanRenderer();
    }
    
    /**
     * Runs the superclass first, then adds value and displayastext only when they are non-null.
     * The key is lower-case displayastext, matching the setter name.
     */
    protected void setProperties( Component c ) {
        super.setProperties(c);
        
        if ( value != null ) 
            c.setProperty( "value", value );
        
        if ( displayAsText != null ) 
            c.setProperty( "displayastext", displayAsText );
    }
}
