package com.selnolia.taglib.cic.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

public abstract class cicComponentBodyTag extends cicComponentTag 
   implements BodyTag{

   protected BodyContent bodyContent = null;
   
   public void setBodyContent(BodyContent b) {
      bodyContent = b;
   }
   
   public void doInitBody() throws JspException {
      
   }
   
   public int doAfterBody() throws JspException {
      setBody();
            
      return getDoAfterBodyReturn();
   }
   
   protected int getDoAfterBodyReturn() {
      // default behavior
      return SKIP_BODY;
   }
   
   /**
    * Buffering makes the container pass a BodyContent to setBodyContent. For an empty body it
    * doesn't, so bodyContent stays null.
    */
   protected int getDoStartTagReturn() {
      // always this value for bodytags
      return EVAL_BODY_BUFFERED;
   }
   
   /**
    * Drops the buffer so a pooled handler keeps no old body.
    */
   public void release() {
      bodyContent = null;
      super.release();
   }
      
   protected void setBody() {
      // by default there is no body
      // override this method to handle body
   }

}
