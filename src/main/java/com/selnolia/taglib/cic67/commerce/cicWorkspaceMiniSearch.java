/*
 * JSP component that collects parameter models from nested parameter tags into a mini search
 * model. At end it places that model in the request and replaces it with an empty one, clearing
 * the advanced search link too.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.cicComponent;

import javax.servlet.jsp.JspException;

public class cicWorkspaceMiniSearch extends cicComponent {

    protected WorkspaceMiniSearchModel model = null;

    public cicWorkspaceMiniSearch() {
        super();
        init();
    }

    public void release() {
        super.release();
        init();
    }

    protected void init() {
        model = new WorkspaceMiniSearchModel();
        JSPMessageType = "cicWorkspaceMiniSearch";
    }

    public int doEndTag() throws JspException {
        // The attribute must be set before init, which swaps in a new model.
        selnoliaRequest.setAttribute("cic.workspaceMiniSearch.workspaceMiniSearch", model);
        init();
        return super.doEndTag();
    }

    public void addSearchParameter(cicWorkspaceMiniSearchParameter searchParameter) {
        model.addSearchParameter(searchParameter.getModel());
    }

    public void setAdvancedSearchLink(String advancedSearchLink) {
        model.setAdvancedSearchLink(advancedSearchLink);
    }

}
