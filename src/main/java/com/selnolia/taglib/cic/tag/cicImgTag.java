/*
 * Gathers image attributes as strings and, in setProperties, copies each one that was set onto a
 * cicImgComponent after the superclass properties; cicImgRenderer draws the result. No attribute
 * is required or given a default here, so an image tag without src gives the component no src
 * property.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicImgComponent;
import com.selnolia.taglib.cic.renderer.cicImgRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicImgTag extends cicComponentTag {
   
   /* ------- optional attributes ------ */
   protected String src = null;
   protected String alt = null;
   protected String longdesc = null;
   protected String width = null;
   protected String height = null;
   protected String usemap = null;
   protected String ismap = null;
   protected String align = null;
   protected String border = null;
   protected String hspace = null;
   protected String vspace = null;
   
   /* ------ setters ------ */
   public void setSrc(String src) {
      this.src = src;
   }
   
   public void setAlt(String alt) {
      this.alt = alt;
   }
   
   public void setLongdesc(String longdesc) {
      this.longdesc = longdesc;
   }        
   
   public void setWidth(String width) {
      this.width = width;
   }   
   
   public void setHeight(String height) {
      this.height = height;
   }
   
   public void setUsemap(String usemap) {
      this.usemap = usemap;
   }
   
   public void setIsmap(String ismap) {
      this.ismap = ismap;
   }           
   
   public void setAlign(String align) {
      this.align = align;
   }
   
   public void setBorder(String border) {
      this.border = border;
   }
   
   public void setHspace(String hspace) {
      this.hspace = hspace;
   }   
   
   public void setVspace(String vspace) {
      this.vspace = vspace;
   }
   
   protected Component createComponent() {
      return new cicImgComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicImgRenderer();
   }
   
   /**
    * Only the position of super.setProperties matters here; the attribute checks are independent,
    * and an attribute given as an empty string is still non-null and is copied as an empty value.
    */
   protected void setProperties(Component c) {
      super.setProperties(c);
      
      if (src != null)
         c.setProperty("src", src);
      
      if (alt != null)
         c.setProperty("alt", alt);
   
      if (longdesc != null)
         c.setProperty("longdesc", longdesc);
   
      if (width != null)
         c.setProperty("width", width);
   
      if (height != null)
         c.setProperty("height", height);
   
      if (usemap != null)
         c.setProperty("usemap", usemap);
   
      if (ismap != null)
         c.setProperty("ismap", ismap);
      
      if (align != null)
         c.setProperty("align", align);
      
      if (border != null)
         c.setProperty("border", border);     
      
      if (hspace != null)
         c.setProperty("hspace", hspace);     
      
      if (vspace != null)
         c.setProperty("vspace", vspace);     
   }   

}
