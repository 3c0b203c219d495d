/*
 * JSP tag that builds one product list command from its attributes and adds it to the enclosing
 * product list tag when it starts. After the tag ends, a new command object is created, so a later
 * use of the handler does not change the command already added.
 */
package com.selnolia.taglib.cic67.commerce;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicCommerceProductListCommand extends TagSupport {
    protected CommerceProductListCommand command = null;

    public cicCommerceProductListCommand() {
       super();
       command = new CommerceProductListCommand();
    }

    public void release() {
       super.release();
    }

    public void setType(String type) {
       command.setType(type);
    }

    public void setDescription(String description) {
       command.setDescription(description);
    }

    public void setAction(String action) {
       command.setAction(action);
    }

    public int doStartTag() throws JspException {
      if (command!=null) {
        // The enclosing tag must be a cicCommerceProductList, or the cast throws
        // ClassCastException.
        cicCommerceProductList productList = (cicCommerceProductList)getParent();
        productList.addCommand(command);
      }
      return EVAL_BODY_INCLUDE;
    }
    public int doEndTag() throws JspException {
      super.doEndTag();
      command = new CommerceProductListCommand();
      return EVAL_PAGE;
    }

    public void setOperation(String operation) {
        command.setOperation(operation);
    }

    public void setAlign(String align) {
        command.setAlign(align);
    }

}
