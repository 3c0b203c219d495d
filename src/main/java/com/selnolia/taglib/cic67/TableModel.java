package com.selnolia.taglib.cic67;

import java.io.Serializable;
import java.util.Vector;

/**
 * Data model for the table tag.
 */

public class TableModel implements Serializable {
  protected Vector columns = null;
  protected String sortFieldName = null;
  protected boolean sortAscending = false;
  protected String listBeanParam = null;
  protected String showSelect = null;

  /**
   * The sort field starts as an empty string, not null, and sortAscending starts false.
   */
  public TableModel() {
    columns = new Vector(4);
    sortFieldName = "";
  } // TableModel


  public void addColumn(ColumnModel column) {
    columns.add(column);
  } // addColumn


  /**
   * Returns the live Vector, so changes made by callers alter this model.
   */
  public Vector getColumns() {
    return columns;
  } // getColumns


  public String getSortFieldName() {
	return sortFieldName;
  }


  public void setSortFieldName(String sortFieldName) {
	this.sortFieldName = sortFieldName;
  }


  public boolean isSortAscending() {
	return sortAscending;
  }


  public void setSortAscending(boolean sortAscending) {
	this.sortAscending = sortAscending;
  }

  public void setListBeanParam(String listBeanParam) {
    this.listBeanParam = listBeanParam;
  } // setListBeanParam


  public String getListBeanParam() {
    return listBeanParam;
  } // getListBeanParam


  /** Set whether or not to draw the select radio buttons. */
  public void setShowSelect(String showSelect) {
    // Stored as given; this model does not interpret the value.
    this.showSelect = showSelect;
  } // setShowSelect


  /** Get whether or not to draw the select radio buttons. */
  public String getShowSelect() {
    return showSelect;
  } // getShowSelect
}
