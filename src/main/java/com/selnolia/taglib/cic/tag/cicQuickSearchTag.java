/*
 * Custom tag that sets up a div-style component for a quick search box. The setters store raw
 * strings. After the superclass has run, setProperties copies each non-null value onto the
 * component under a fixed key. The component is always a cicDivComponent and the renderer a
 * cicJspRenderer, so the jsp property chooses the page used for output.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicDivComponent;
import com.selnolia.taglib.cic.renderer.cicJspRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicQuickSearchTag extends cicDivTag {
    protected String jsp = null;
    protected String activeParam = null;  
    protected String title = null;
    protected String idToSubmit = null;
    protected String idValueToSubmit = null;
    protected String action = null;       
    
    public void setJsp(String jsp) {
        this.jsp = jsp;
    }

    public void setActiveParam(String activeParam) {
        this.activeParam = activeParam;
    }

    /**
     * Strips exactly one pair of surrounding double quotes, so a title written as "Find" with its
     * quotes is stored as Find, and a pair of quotes alone becomes an empty string. Null is stored
     * unchanged.
     */
    public void setTitle(String title) {
        if (title != null) {
            if (title.startsWith("\"") && title.endsWith("\"")) {
                title = title.substring(1, title.length() - 1);
            }
        }
        this.title = title;
    }
        
    public void setIdToSubmit(String idToSubmit) {
        this.idToSubmit = idToSubmit;
    }    

    public void setIdValueToSubmit(String idValueToSubmit) {
        this.idValueToSubmit = idValueToSubmit;
    }        
    
    public void setAction(String action) {
        this.action = action;
    }           
    
    protected void setProperties(Component c) {
        super.setProperties(c);

        // A null or all-whitespace jsp is replaced by the default page, and the default is written
        // back to the field. As a result jsp is never null below, and the jsp property is always
        // set.
        if (jsp == null || jsp.trim().length() == 0) { 
            jsp = "../cic/cicQuickSearch.jsp";
        }
        
        if (jsp != null) {
            c.setProperty("jsp", jsp);
        }
        
        if (activeParam != null) {
            c.setProperty("activeParam", activeParam);
        }

        if (title != null) {
            c.setProperty("title", title);
        }

        if (idToSubmit != null) {
            c.setProperty("idToSubmit", idToSubmit);
        }       
        
        if (idValueToSubmit != null) {
            c.setProperty("idValueToSubmit", idValueToSubmit);
        }         
        
        if (action != null) {
            c.setProperty("action", action);
        }               
    }
        
    protected Component createComponent() {
        return new cicDivComponent();
    }
    
    protected cicRenderer createRenderer() {
        return new cicJspRenderer();
    }
}
