package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <p>Parameter tag for the text tag.</p>
 */

public class TextParamTag extends BodyTagSupport {
  
  protected String param = null;
	protected JspWriter bodyWriter = null;
  
  /** Release all of our member references. */
  public void release() {
    super.release();
    reset();
  } // release

  protected void reset() {
    param  = null;
		bodyWriter = null;
  }
  
  
  /** Do nothing processing on tag start. You might override this method in a
   * derived class to provide other kind of tag start processing. */
  public int doStartTag() throws JspException {
    return super.doStartTag();
  } // doStartTag 
  
  /** Read the parameter value from the tag body. */
  public int doAfterBody() throws JspException {
		BodyContent body = getBodyContent();
    // A body of only whitespace gives null, which is still added to the parent. Each parameter
    // therefore keeps its position in the list.
    param = body.getString().trim();
    if (param != null) {
      if (param.equals("")) param = null; 
    }
		body.clearBody();
		bodyWriter = getPreviousOut();
    return SKIP_BODY;
  } // doAfterBody

  
  /** Add the parameter to the enclosing text tag.
   * @throws javax.servlet.jsp.JspException */
  public int doEndTag() throws JspException {
    // The direct parent must be a TextTag, or this fails with a ClassCastException. Parameters are
    // added at each param tag's end, which comes before the text tag's doAfterBody, so they are in
    // place for substitution.
    TextTag txtTag = (TextTag)getParent();
    txtTag.addParameter(param);
    reset();
    return EVAL_PAGE;
  } // doEndTag
}
