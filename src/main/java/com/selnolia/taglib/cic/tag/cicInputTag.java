/*
 * Maps the attributes of an input form field onto a cicInputComponent drawn by cicInputRenderer,
 * and serves as the base for cicInputDateTag, which swaps only the renderer. Each attribute is
 * held as a string; setProperties runs the superclass properties first and then copies every
 * attribute that was set. The field's name is not an attribute of its own: it is taken from the
 * id, so the two stay equal.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicInputComponent;
import com.selnolia.taglib.cic.renderer.cicInputRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicInputTag extends cicComponentTag {
         
   protected String type = null;
   /**
    * No setter writes this field directly; only setId fills it, so it stays null when no id is
    * given.
    */
   protected String name = null; // same as id
   protected String value = null;
   protected String checked = null;
   protected String size = null;
   protected String maxlength = null;
   protected String src = null;
   protected String alt = null;
   protected String usemap = null;
   protected String disabled = null;
   protected String readonly = null;
   protected String accept = null;
   protected String accesskey = null;
   protected String tabindex = null;
   protected String onfocus = null;
   protected String onblur = null;
   protected String onselect = null;
   protected String onchange = null;
   
   // special attribute not in html spec
   protected String displayAsText = null;
   
   /* ------ setters ------ */
   public void setType(String type) {
      this.type = type;
   }

   /**
    * Calls super.setId first so the inherited setter still runs, then copies the same value to
    * name; for example id="email" gives both id and name the value "email".
    */
   public void setId(String id) {
      super.setId(id);
      this.name = id;
   }
   
   public void setValue(String value) {
      this.value = value;
   }
   
   public void setChecked(String checked) {
      this.checked = checked;
   }
   
   public void setSize(String size) {
      this.size = size;
   }
   
   public void setMaxlength(String maxlength) {
      this.maxlength = maxlength;
   }
   
   public void setSrc(String src) {
      this.src = src;
   }
   
   public void setAlt(String alt) {
      this.alt = alt;
   }
   
   public void setUsemap(String usemap) {
      this.usemap = usemap;
   }
   
   public void setDisabled(String disabled) {
      this.disabled = disabled;
   }
   
   public void setReadonly(String readonly) {
      this.readonly = readonly;
   }
   
   public void setAccept(String accept) {
      this.accept = accept;
   }
   
   public void setAccesskey(String accesskey) {
      this.accesskey = accesskey;
   }
   
   public void setTabindex(String tabindex) {
      this.tabindex = tabindex;
   }
   
   public void setOnfocus(String onfocus) {
      this.onfocus = onfocus;
   }
   
   public void setOnblur(String onblur) {
      this.onblur = onblur;
   }
   
   public void setOnselect(String onselect) {
      this.onselect = onselect;
   }
   
   public void setOnchange(String onchange) {
      this.onchange = onchange;
   }
   
   public void setDisplayastext(String displayAsText) {
      this.displayAsText = displayAsText;
   }
   
   /**
    * Public here, wider than in several sibling tags; any subclass override, such as
    * cicInputDateTag.setProperties, must therefore stay public.
    */
   public void setProperties(Component c) {
      super.setProperties(c);
      
      // Values pass through unchanged, so a flag such as disabled or readonly is forwarded with
      // whatever text the page gave it, e.g. disabled="true", and an unset one adds no property.
      if (type != null)
         c.setProperty("type", type);
      
      if (name != null)
         c.setProperty("name", name);
      
      if (value != null)
         c.setProperty("value", value);
      
      if (checked != null)
         c.setProperty("checked", checked);
      
      if (size != null)
         c.setProperty("size", size);
      
      if (maxlength != null)
         c.setProperty("maxlength", maxlength);
      
      if (src != null)
         c.setProperty("src", src);
      
      if (alt != null)
         c.setProperty("alt", alt);
      
      if (usemap != null)
         c.setProperty("usemap", usemap);
      
      if (disabled != null)
         c.setProperty("disabled", disabled);
      
      if (readonly != null)
         c.setProperty("readonly", readonly);
      
      if (accept != null)
         c.setProperty("accept", accept);
      
      if (accesskey != null)
         c.setProperty("accesskey", accesskey);
      
      if (tabindex != null)
         c.setProperty("tabindex", tabindex);
      
      if (onfocus != null)
         c.setProperty("onfocus", onfocus);
      
      if (onblur != null)
         c.setProperty("onblur", onblur);
      
      if (onselect != null)
         c.setProperty("onselect", onselect);
      
      if (onchange != null)
         c.setProperty("onchange", onchange);
      
      if (displayAsText != null)
         c.setProperty("displayastext", displayAsText);
   }
   
   protected Component createComponent() {
      return new cicInputComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicInputRenderer();
   }
   
}
