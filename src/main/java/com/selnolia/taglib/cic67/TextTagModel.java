package com.selnolia.taglib.cic67;

import javax.servlet.jsp.PageContext;

/**
 * <p>Model holding the localized text of a text tag.</p>
 */

public class TextTagModel implements Formatable {
    /**
     * Holds the text produced by a text tag. The current object and page context are ignored, so
     * every row shows the same text.
     */
    protected String localizableText = null;
    
    public TextTagModel() {
    } // constructor 


    public void setLocalizableText(String localizableText) {
        this.localizableText = localizableText;
    } // setLocalizableText


    /** Format this object for display. */
    public Object format() {
        // Stays null until the owning text tag has evaluated its body.
        return localizableText;
    } // format


    public void setCurrentObject(Object currentObject) {
    } // setCurrentObject

    public void setPageContext(PageContext pageContext) {
    } // setPageContext
}
