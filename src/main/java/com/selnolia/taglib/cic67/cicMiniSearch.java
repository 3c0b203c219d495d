/*
 * Collects search parameters from nested tags, plus an advanced search link, into a
 * MiniSearchModel. At end of tag it stores the model under "cic.miniSearch" through
 * selnoliaRequest, then installs a new model before the base end-tag logic runs.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;

public class cicMiniSearch extends cicComponent {
    protected MiniSearchModel model = null;

    public cicMiniSearch() {
        init();
    }

    public void release() {
        super.release();
        init();
    }

    protected void init() {
        model = new MiniSearchModel();
        JSPMessageType = "cicMiniSearch";
    }

    public int doEndTag() throws JspException {
        // Stored before init(), so the value published is the filled model and not its empty
        // replacement.
        selnoliaRequest.setAttribute("cic.miniSearch", model);
        init();
        return super.doEndTag();
    }

    public void addSearchParameter(cicMiniSearchParameter searchParameter) {
        model.addSearchParameter(searchParameter.getModel());
    }

    public void setAdvancedSearchLink(String advancedSearchLink) {
        model.setAdvancedSearchLink(advancedSearchLink);
    }
}
