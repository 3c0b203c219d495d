/*
 * Formatter tag whose format() yields a run of commas; it registers a copy of itself with the
 * enclosing cicContainer at the start tag.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class cicComma extends TagSupport implements Formatable {

  protected int number = 1;

  private final static Logger log = LogManager.getLogger(cicComma.class);

  public void setNumber(String number) {
    try {
      // Input that does not parse, such as null or "two", leaves the previous count in place and
      // is logged only at debug level.
      this.number = new Integer(number).intValue();
    }
    catch (Exception ex) {
      if (log.isDebugEnabled()) {
        log.debug(ex,ex);
      }
    }
  }

  public cicComma() {

  }

  public int doStartTag()
      throws JspException {

    cicContainer container = (cicContainer) getParent();
    // the handler is reused: the column keeps a formatter of its own with this use's number
    cicComma formatter = new cicComma();
    formatter.number = number;
    container.addFormatter(formatter);

    return SKIP_BODY;
  }

  public int doEndTag()
      throws JspException {

    return super.doEndTag();
  }


  public Object format() {
    StringBuffer str = new StringBuffer("");
    // The count sets the length: 3 gives ",,,", while 0 or a negative count gives an empty string.
    for (int i = 0; i < number ; ++i) {
      str.append(",");
    }
    return str.toString();
  }

  public void setCurrentObject(Object currentObject) {
  }

}
