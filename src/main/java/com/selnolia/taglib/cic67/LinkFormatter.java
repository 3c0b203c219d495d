package com.selnolia.taglib.cic67;

import javax.servlet.jsp.PageContext;

/**
 * Stub!
 *
 */
public class LinkFormatter implements Formatable {
   /**
    * Holds command, app and parameter settings, but format reads none of them.
    */
   protected String cmd;
    protected String app;
    protected String paramName;
    protected String paramValue;
    protected String alt;
    protected Object currObj;
    protected PageContext pageContext;
   
    /**
     * Only the command is set here. The other fields stay null until their setters run.
     */
    public LinkFormatter(String c) { 
        cmd = c;
    }

    public Object format() {
        // Always returns the fixed text "link", whatever the fields or the current object hold.
        return "link";
    }
    
    /**
     * Get the app attribute .
     */
    public String getApp() {
        return app;
    }
    /**
     * Get the command attribute .
     */
    public String getCmd() {
        return cmd;
    }
    /**
     * Get the param name attribute .
     */
    public String getParamName() {
        return paramName;
    }
    /**
     * Get the param value attribute .
     */
    public String getParamValue() {
        return paramValue;
    }
    /**
     * Sets the app attribute .
     * @param app
     */
    public void setApp(String app) {
        this.app = app;
    }
    /**
     * Sets the command attribute.
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    /**
     * Sets the param name attribute .
     * @param paramName
     */
    public void setParamName(String paramName) {
        this.paramName = paramName;
    }
    /**
     * Sets the param value attribute .
     * @param paramValue
     */
    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * The object is stored as currObj. No member of this class reads it.
     */
    public void setCurrentObject(Object currObj) {
        this.currObj = currObj;
    }
    
    public void setPageContext(PageContext p) {
        pageContext = p;
    }
}
