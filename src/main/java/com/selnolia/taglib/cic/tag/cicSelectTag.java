/*
 * Tag for a select list. The setters keep each attribute as an unparsed string, and setProperties
 * copies the non-null ones onto a cicSelectComponent under matching keys after the superclass has
 * set its own. Rendering is left to a cicSelectRenderer. Attributes that are never set stay null
 * and produce no property at all.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicSelectComponent;
import com.selnolia.taglib.cic.renderer.cicRenderer;
import com.selnolia.taglib.cic.renderer.cicSelectRenderer;

public class cicSelectTag extends cicComponentTag  {
    protected String name = null;
    protected String multiple = null;
    protected String size = null;
    protected String disabled = null;
    protected String tabindex = null;
    protected String onfocus = null;
    protected String onblur = null;
    protected String onchange = null;
    protected String displayAsText = null;
    
    public void setName( String name ) {
        this.name = name;
    }
    
    public void setMultiple( String multiple ) {
        this.multiple= multiple;
    }
    
    public void setSize( String size ) {
        this.size = size;
    }
    
    public void setDisabled( String disabled ) {
        this.disabled = disabled;
    }
    
    public void setTabindex( String tabindex ) {
        this.tabindex = tabindex;
    }
    
    public void setOnfocus( String onfocus ) {
        this.onfocus = onfocus;
    }
    
    public void setOnblur( String onblur ) {
        this.onblur = onblur;
    }
    
    public void setOnchange( String onchange ) {
        this.onchange = onchange;
    }
    
    /**
     * The setter and the property key are spelled displayastext in lower case, while the field
     * uses displayAsText. The key stored on the component is the lower-case one.
     */
    public void setDisplayastext( String displayAsText ) {
        this.displayAsText = displayAsText;
    }
    
    /**
     * Values pass through unchanged, so size="5" or multiple="true" reach the component as the
     * strings "5" and "true". No conversion or validation happens in this tag.
     */
    protected void setProperties( Component c ) {
        super.setProperties(c);
        
        
        if ( name != null ) {
            c.setProperty( "name", name );
        }
        
        if ( multiple != null ) {
            c.setProperty( "multiple", multiple );
        }
        
        if ( size != null ) {
            c.setProperty( "size", size );
        }
        
        if ( disabled != null ) {
            c.setProperty( "disabled", disabled );
        }
        
        if ( tabindex != null ) {
            c.setProperty( "tabindex", tabindex );
        }
        
        if ( onfocus != null ) {
            c.setProperty( "onfocus", onfocus );
        }
        
        if ( onblur != null ) {
            c.setProperty( "onblur", onblur );
        }
        
        if ( onchange != null ) {
            c.setProperty( "onchange", onchange );
        }
        
        if ( displayAsText != null ) {
            c.setProperty( "displayastext", displayAsText );
        }
    }
    
    protected Component createComponent() {
        return new cicSelectComponent();
    }
    
    protected cicRenderer createRenderer() {
        return new cicSelectRenderer();
    }
}
