/*
 * JSP component that passes the active tab name and a mode to the view as two request attributes
 * at end, then resets both to null for the next use.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.cicComponent;

import javax.servlet.jsp.JspException;

public class cicWorkspaceTabs extends cicComponent {

    protected String tabName = null;
    protected String mode = null;

    public cicWorkspaceTabs() {
        super();
        init();
    }

    public void release() {
        super.release();
        init();
    }

    protected void init() {
        JSPMessageType = "cicWorkspaceTabs";
        tabName = null;
        mode = null;
    }

    public int doEndTag() throws JspException {
        // Both values are stored before init clears them; either may be null when its attribute
        // was not given.
        selnoliaRequest.setAttribute("cic.workspaceTabs.activeTab", tabName);
        selnoliaRequest.setAttribute("cic.workspaceTabs.mode", mode);
        init();
        return super.doEndTag();
    }

    public void setActiveTab(String tabName) {
       this.tabName = tabName;
    }

    public String getActiveTab() {
       return this.tabName;
    }

    public void setMode(String mode) {
       this.mode = mode;
    }

    public String getMode() {
       return this.mode;
    }

}
