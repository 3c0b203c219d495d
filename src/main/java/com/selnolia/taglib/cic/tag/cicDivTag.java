/*
 * Base tag for div output: it builds a cicDivComponent drawn by cicDivRenderer and adds one align
 * attribute, which is copied onto the component only when set and only after the superclass
 * properties.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicDivComponent;
import com.selnolia.taglib.cic.renderer.cicDivRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicDivTag extends cicComponentTag {

   protected String align = null;
   
   public void setAlign(String align) {
      this.align = align;
   }
   
   protected void setProperties(Component c) {
      super.setProperties(c);
      
      if (align != null)
         c.setProperty("align", align);
   }
   
   protected Component createComponent() {
      return new cicDivComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicDivRenderer();
   }   

}
