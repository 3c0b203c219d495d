/*
 * Carries a mini search's link to the advanced search page and its parameter models, which are
 * kept in the order added, duplicates included.
 */
package com.selnolia.taglib.cic67.commerce;

import java.util.Vector;

public class WorkspaceMiniSearchModel {

    protected String advancedSearchLink = null;
    protected Vector searchParameters = new Vector();

    public WorkspaceMiniSearchModel() {
    }

    public void addSearchParameter(WorkspaceMiniSearchParameterModel searchParameter) {
        searchParameters.add(searchParameter);
    }

    /**
     * Returns the stored Vector itself, so callers see later additions.
     */
    public Vector getSearchParameters() {
        return searchParameters;
    }

    public void setAdvancedSearchLink(String advancedSearchLink) {
        this.advancedSearchLink = advancedSearchLink;
    }
    public String getAdvancedSearchLink() {
        return advancedSearchLink;
    }

}
