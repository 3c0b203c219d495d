package com.selnolia.taglib.cic67;

import java.util.ArrayList;

/**
 * Holds the parameters of a mini search form, in the order added, together with the link to the
 * advanced search.
 */
public class MiniSearchModel {
  protected String advancedSearchLink = null;
  protected ArrayList searchParameters = new ArrayList();

  /** Add a parameter to this form. */
  public void addSearchParameter(MiniSearchParameterModel searchParameter) {
    searchParameters.add(searchParameter);
  } // addSearchParameter


  /** Get the search parameters. */
  public ArrayList getSearchParameters() {
    // Returns the live list, so changes made by callers alter this model.
    return searchParameters;
  } // getSearchParameters


  /** Set the advanced search link. */
  public void setAdvancedSearchLink(String advancedSearchLink) {
    this.advancedSearchLink = advancedSearchLink;
  } // setAdvancedSearchLink


  /** Get the advanced search link. */
  public String getAdvancedSearchLink() {
    return advancedSearchLink;
  } // getAdvancedSearchLink
}
