/*
 * Expression tag that stores its trimmed body text as the expression of an ExpressionModel and
 * adds the model to the enclosing container, if the parent is one.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class cicExpression extends BodyTagSupport
{
  //- Instance Variables
  protected ExpressionModel model = null;


  //- Constructor
  public cicExpression()
  {
    reset();
  }

  //-----------------------------------------------------------------------
  public void release()
  {
    super.release();
    reset();
  }

  //-----------------------------------------------------------------------
  protected void reset()
  {
    // When called from the constructor, pageContext is still null, which is why doStartTag sets it
    // again.
    model = new ExpressionModel(pageContext);
  }


  //-----------------------------------------------------------------------
  public int doStartTag()
      throws JspException
  {
    cicContainer container = null;
    model.setPageContext(pageContext);

    Object obj = getParent();
    // With no container parent the model is still filled but is handed to nothing.
    if (obj != null && obj instanceof cicContainer) {
        container = (cicContainer)getParent();
        container.addFormatter(model);

    }

    // BodyTagSupport returns EVAL_BODY_BUFFERED here, so the body is captured for doAfterBody.
    return super.doStartTag();
  }


  //-----------------------------------------------------------------------
  public int doAfterBody()
    throws JspException
  {
    BodyContent body = getBodyContent();
    String expression = body.getString().trim();
    
    //
    // set the expression on the model
    //
    model.setExpression(expression);
    
    body.clearBody();
    
    
    //
    // return 0 to get out of this method
    //
    return SKIP_BODY;
  }

  //-----------------------------------------------------------------------
  public int doEndTag()
    throws JspException
  {
    // The registered model keeps its expression; the handler gets a new one.
    reset();
    return EVAL_PAGE;
  }

}
