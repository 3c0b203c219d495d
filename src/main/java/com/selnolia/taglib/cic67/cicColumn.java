/*
 * Column tag that fills a ColumnModel from its attributes and from nested formatter tags, then
 * hands the model to its enclosing cicTable at the end tag.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class cicColumn extends BodyTagSupport implements cicContainer,cicFrame
{
  protected ColumnModel column = null;

  //- Constructor
  public cicColumn()
  {
    init();
  }

  //- release
  public void release()
  {
    super.release();
    init();
  }

  //- init
  protected void init()
  {
    column = null;
    column = new ColumnModel();
  }

  public int doEndTag()
    throws JspException
  {
    // The parent must be a cicTable, or the cast throws ClassCastException.
    cicTable table = (cicTable)getParent();
    table.addColumn(column);
    // A new model replaces the one just added, so a reused handler cannot change the column the
    // table already holds.
    init();
    return EVAL_PAGE;
  }

  public void setSortable(boolean sortable)
  {
    column.setSortable(sortable);
  }

  public void setTitle(String title)
  {
    column.setTitle(title);
  }

  public void setWidth(String width)
  {
    column.setWidth(width);
  }

  public ColumnModel getColumn()
  {
    return column;
  }

  public void addFormatter(Formatable formatter)
  {
    column.addFormatter(formatter);
  }

  public void setSortProperty(String sortProperty)
  {
    column.setSortProperty(sortProperty);
  }

  public void setAlign(String align)
  {
    column.setAlign(align);
  }

  public void setTitleAlign(String titleAlign)
  {
    column.setTitleAlign(titleAlign);
  }

}
