/*
 * Collects table-cell attributes for a column, stores each as a string, and copies those that were
 * set onto a cicColumnComponent after the superclass properties. The component is drawn by
 * cicColumnRenderer. cicColumnHeaderTag and cicColumnFooterTag reuse this attribute handling and
 * renderer and swap only the component type.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicColumnComponent;
import com.selnolia.taglib.cic.renderer.cicColumnRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicColumnTag extends cicComponentTag {
   
   /* ------- optional attributes ------ */
   protected String rowspan = null;
   protected String colspan = null;
   protected String headers = null;
   protected String abbr = null;
   protected String scope = null;
   protected String axis = null;
   protected String align = null;
   /**
    * Named tdchar because char is a Java keyword; the setter and the component property still use
    * the name char.
    */
   protected String tdchar = null;
   protected String charoff = null;
   protected String valign = null;
   protected String width = null;
   protected String height = null;
   protected String nowrap = null;
   protected String bgcolor = null;
   
   /* ------ setters ------ */
   public void setRowspan(String rowspan) {
      this.rowspan = rowspan;
   }
   
   public void setColspan(String colspan) {
      this.colspan = colspan;
   }
   
   public void setHeaders(String headers) {
      this.headers = headers;
   }
   
   public void setAbbr(String abbr) {
      this.abbr = abbr;
   }        
   
   public void setScope(String scope) {
      this.scope = scope;
   }   
   
   public void setAxis(String axis) {
      this.axis = axis;
   }
   
   public void setAlign(String align) {
      this.align = align;
   }
   
   /**
    * By JavaBeans naming this setter serves a tag attribute called char, which lands in the tdchar
    * field.
    */
   public void setChar(String tdchar) {
      this.tdchar = tdchar;
   }
   
   public void setCharoff(String charoff) {
      this.charoff = charoff;
   }
   
   public void setValign(String valign) {
      this.valign = valign;
   }
   
   public void setWidth(String width) {
      this.width = width;
   }
   
   public void setHeight(String height) {
      this.height = height;
   }   
   
   public void setNowrap(String nowrap) {
      this.nowrap = nowrap;
   }     
   
   public void setBgcolor(String bgcolor) {
      this.bgcolor = bgcolor;
   }
   
   /**
    * Superclass properties are applied first, then every attribute here that is non-null; values
    * are passed without checks, so rowspan="2" arrives as the string "2" and a bad number is not
    * caught at this point.
    */
   protected void setProperties(Component c) {
      super.setProperties(c);
      
      if (rowspan != null)
         c.setProperty("rowspan", rowspan);
      
      if (colspan != null)
         c.setProperty("colspan", colspan);
   
      if (headers != null)
         c.setProperty("headers", headers);
   
      if (abbr != null)
         c.setProperty("abbr", abbr);
   
      if (scope != null)
         c.setProperty("scope", scope);
      
      if (axis != null)
         c.setProperty("axis", axis);
   
      if (align != null)
         c.setProperty("align", align);
   
      // The property key is char, not the field name tdchar.
      if (tdchar != null)
         c.setProperty("char", tdchar);
   
      if (charoff != null)
         c.setProperty("charoff", charoff);
   
      if (valign != null)
         c.setProperty("valign", valign);
   
      if (width != null)
         c.setProperty("width", width);
   
      if (height != null)
         c.setProperty("height", height);      
      
      if (nowrap != null)
         c.setProperty("nowrap", nowrap);     
      
      if (bgcolor != null)
         c.setProperty("bgcolor", bgcolor);
   }
   
   protected Component createComponent() {
      return new cicColumnComponent();
   }
   
   /**
    * Subclasses that do not override this method draw with this same column renderer.
    */
   protected cicRenderer createRenderer() {
      return new cicColumnRenderer();
   }
   
}
