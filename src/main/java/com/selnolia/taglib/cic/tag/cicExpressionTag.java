/*
 * Tag whose buffered body becomes the value property of a cicExpressionComponent drawn by
 * cicExpressionRenderer.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicExpressionComponent;
import com.selnolia.taglib.cic.renderer.cicExpressionRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

import javax.servlet.jsp.JspException;

/*
 * Passes the tag's body content to the component as its "value" property.
 */
public class cicExpressionTag extends cicComponentBodyTag{
   
   public cicExpressionTag(){
   }
   
   /**
    * The value is put on the component before super.doEndTag runs; when no body content was handed
    * to the tag, bodyContent is null and no value is set.
    */
   public int doEndTag() throws JspException{
      if(this.bodyContent != null) {
         this.component.setProperty("value", this.bodyContent.getString());
      }
      return super.doEndTag();
   }
   
   protected Component createComponent(){
      return new cicExpressionComponent();
   }
   
   protected cicRenderer createRenderer(){
      return new cicExpressionRenderer();
   }
}
