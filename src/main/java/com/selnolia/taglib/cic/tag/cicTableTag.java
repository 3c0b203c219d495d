/*
 * Tag for a data table whose setters take two groups of string attributes. The first group is
 * plain HTML table attributes such as border or cellpadding. The second is data settings: the
 * datasource reference, sorting, pagination, header and footer rows, row CSS classes and the var
 * name. setProperties runs the superclass first and then copies each non-null attribute onto a
 * cicTableComponent under the same key. The one exception is jsp, which always receives a value.
 * Rendering goes through a cicTableRenderer.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicTableComponent;
import com.selnolia.taglib.cic.renderer.cicRenderer;
import com.selnolia.taglib.cic.renderer.cicTableRenderer;

public class cicTableTag extends cicComponentTag  {
    /**
     * HTML table attributes, kept as strings and forwarded verbatim.
     */
    protected String summary = null;
    protected String width = null;
    protected String border = null;
    protected String frame = null;
    protected String rules = null;
    protected String cellspacing = null;
    protected String cellpadding = null;
    protected String align = null;
    protected String bgcolor = null;
    
    /**
     * Data and display settings. Flags such as sortAscending or showPagination stay strings here,
     * so "true" and "false" are never parsed by this tag.
     */
    protected String datasourceRef = null;
    protected String sortFieldName = null;
    protected String sortAscending = null;
    protected String showSelect = null;
    protected String showHeaderRow = null;
    protected String showPagination = null;
    /**
     * Page used for the table output. Null means the default chosen in setProperties.
     */
    protected String jsp = null;
    protected String var = null;
    protected String rowcss = null;
    protected String labelrowcss = null;
    protected String showFooterRow = null;
    protected String footerrowcss = null;

    /**
     * Setters only store the value; no validation or trimming happens in this tag.
     */
    public void setSummary(String s) {
        summary = s;
    }
    
    public void setWidth( String w ) {
        width = w;
    }
    
    public void setBorder( String b ) {
        border = b;
    }
    
    public void setFrame( String f ) {
        frame = f;
    }
    
    public void setRules( String r ) {
        rules = r;
    }
    
    public void setCellspacing( String c ) {
        cellspacing = c;
    }
    
    public void setCellpadding( String c ) {
        cellpadding = c;
    }
    
    public void setAlign( String a ) {
        align = a;
    }
    
    public void setBgcolor( String b ) {
        bgcolor = b;
    }
    
    public void setDatasourceRef( String d ) {
        this.datasourceRef = d;
    }
    
    public void setSortFieldName( String s ) {
        this.sortFieldName = s;
    }
    
    public void setSortAscending( String s ) {
        this.sortAscending = s;
    }
    
    public void setShowSelect( String s ) {
        this.showSelect = s;
    }
    
    public void setShowHeaderRow( String s ) {
        this.showHeaderRow = s;
    }
    
    public void setShowPagination( String s ) {
        this.showPagination = s;
    }
  
    public void setJsp( String s ) {
        this.jsp = s;
    }
    
    public void setVar( String s ) {
        this.var = s;
    }

    public void setRowcss( String s ) {
        this.rowcss = s;
    }   
    
    public void setLabelrowcss( String s ) {
        this.labelrowcss = s;
    }    
    
    public void setShowFooterRow( String s ) {
        this.showFooterRow = s;
    }      
    
    public void setFooterrowcss( String s ) {
        this.footerrowcss = s;
    }       
    
    /**
     * Each check guards only against null, so an empty attribute such as width="" is still
     * forwarded as an empty property.
     */
    protected void setProperties( Component c ) {
        super.setProperties(c);
        
        
        if ( summary != null) {
            c.setProperty( "summary", summary );
        }
        
        if ( width != null ) {
            c.setProperty( "width", width );
        }
        
        if ( border != null ) {
            c.setProperty( "border", border );
        }
        
        if ( frame != null ) {
            c.setProperty( "frame", frame );
        }
        
        if ( rules != null ) {
            c.setProperty( "rules", rules );
        }
        
        if ( cellspacing != null ) {
            c.setProperty( "cellspacing", cellspacing );
        }
        
        if ( cellpadding != null ) {
            c.setProperty( "cellpadding", cellpadding );
        }
        
        if ( align != null ) {
            c.setProperty( "align", align );
        }
        
        if ( bgcolor != null ) {
            c.setProperty( "bgcolor", bgcolor );
        }
        
        if ( datasourceRef != null ) {
            c.setProperty( "datasourceRef", datasourceRef );
        }
        
        if ( sortFieldName != null ) {
            c.setProperty( "sortFieldName", sortFieldName );
        }
        
        if ( sortAscending != null )
            c.setProperty( "sortAscending", sortAscending );
        
        if ( showSelect != null )
            c.setProperty( "showSelect", showSelect );
        
        if ( showHeaderRow != null )
            c.setProperty( "showHeaderRow", showHeaderRow );
        
        if ( showPagination != null )
            c.setProperty( "showPagination", showPagination );
        
        // Only null triggers the default page; unlike the quick search tag, a blank jsp is passed
        // on as given. The default is stored back in the field, so later calls on the same
        // instance keep it as if it had been set.
        if ( jsp == null ) 
            jsp = "../cic/cicTable.jsp";
        
        // Set unconditionally, because by this point jsp cannot be null.
        c.setProperty( "jsp", jsp );
        
        if ( var != null ) 
            c.setProperty( "var", var );

        if ( rowcss != null ) 
            c.setProperty( "rowcss", rowcss );

        if ( labelrowcss != null ) 
            c.setProperty( "labelrowcss", labelrowcss );
        
        // Footer settings mirror the header ones: a show flag plus a CSS class for the row.
        if ( showFooterRow != null ) 
            c.setProperty( "showFooterRow", showFooterRow );  
        
        if ( footerrowcss != null ) 
            c.setProperty( "footerrowcss", footerrowcss );          
        
        
    }
    
    protected Component createComponent() {
        return new cicTableComponent();
    }
    
    protected cicRenderer createRenderer() {
        return new cicTableRenderer();
    }
}
