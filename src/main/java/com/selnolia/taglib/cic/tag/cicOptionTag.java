/*
 * Describes one option entry: it builds a cicOptionComponent drawn by cicOptionRenderer and
 * forwards value, selected, disabled and label as strings.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicOptionComponent;
import com.selnolia.taglib.cic.renderer.cicOptionRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicOptionTag extends cicComponentTag {
   // default
   protected String value = null;
   // optional
   protected String selected = null;
   protected String disabled = null;
   protected String label = null;

   public void setValue(String value) {
      this.value = value;
   }

   public void setSelected(String selected) {
      this.selected = selected;
   }
   
   public void setDisabled(String disabled) {
      this.disabled = disabled;
   }
   
   public void setLabel(String label) {
      this.label = label;
   }
   
   /**
    * After the superclass properties, each of the four attributes is copied only when non-null;
    * selected and disabled are not read as booleans here, so selected="false" still reaches the
    * component as the text "false", and a missing value gets no default.
    */
   public void setProperties(Component c) {
      super.setProperties(c);
      
      if (value != null)
         c.setProperty("value", value);
      
      if (selected != null)
         c.setProperty("selected", selected);
      
      if (disabled != null)
         c.setProperty("disabled", disabled);
         
      if (label != null)
         c.setProperty("label", label);
   }
   
   protected Component createComponent() {
      return new cicOptionComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicOptionRenderer();
   }
}
