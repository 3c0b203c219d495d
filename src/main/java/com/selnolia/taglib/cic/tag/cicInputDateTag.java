/*
 * Date input tag: it keeps all cicInputTag attributes and the same cicInputComponent but draws
 * with cicInputDateRenderer, and adds two style attributes for a link and an image.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicInputComponent;
import com.selnolia.taglib.cic.renderer.cicInputDateRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicInputDateTag extends cicInputTag {
   
   protected String linkcss = null;    
   protected String imagecss = null;
   
   public void setLinkcss(String linkcss) {
      this.linkcss = linkcss;
   }
   
   /**
    * The setter is setImgcss, so the tag attribute is imgcss; the field is named imagecss, but the
    * property key is imgcss again.
    */
   public void setImgcss(String imagecss) {
      this.imagecss = imagecss;
   }
   
   public void setProperties(Component c) {
      super.setProperties(c);
      
      if (linkcss != null)
         c.setProperty("linkcss", linkcss);
      
      if (imagecss != null)
         c.setProperty("imgcss", imagecss);
   }
   
   protected Component createComponent() {
      return new cicInputComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicInputDateRenderer();
   }   

}
