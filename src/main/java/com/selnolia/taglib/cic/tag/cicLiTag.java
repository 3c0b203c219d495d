/*
 * Builds a cicLiComponent drawn by cicLiRenderer and gives it one optional value attribute.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicLiComponent;
import com.selnolia.taglib.cic.renderer.cicLiRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicLiTag extends cicComponentTag {
   // default
   protected String value = null;
   
   public void setValue(String value) {
      this.value = value;
   }

   /**
    * Adds value after the superclass properties, and only when the page set it; an empty string
    * still counts as set.
    */
   public void setProperties(Component c) {
      super.setProperties(c);
      
      if (value != null)
         c.setProperty("value", value);
   }
   
   protected Component createComponent() {
      return new cicLiComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicLiRenderer();
   }
}
