/*
 * Describes a group of options given by references: it builds a cicOptionsComponent, drawn by
 * cicOptionsRenderer, from valueRef, labelRef, datasourceRef, selectedValue and var, all kept as
 * strings.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicOptionsComponent;
import com.selnolia.taglib.cic.renderer.cicOptionsRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicOptionsTag extends cicComponentTag {
   // default
   protected String valueRef = null;
   /**
    * These sit under the default comment, but nothing in this class requires them or fills them in
    * when absent.
    */
   protected String labelRef = null;
   protected String selectedValue = null;
   // optional
   protected String datasourceRef = null;
   protected String var = null;

   public void setValueRef(String valueRef) {
      this.valueRef = valueRef;
   }

   public void setLabelRef(String labelRef) {
      this.labelRef = labelRef;
   }

   public void setDatasourceRef(String datasourceRef) {
      this.datasourceRef = datasourceRef;
   }
   
   public void setSelectedValue(String selectedValue) {
      this.selectedValue = selectedValue;
   }
   
   public void setVar(String var) {
      this.var = var;
   }
   
   /**
    * Runs the superclass properties first, then copies each of the five attributes that was set;
    * the references are passed on as text and are neither resolved nor checked in this tag.
    */
   public void setProperties(Component c) {
      super.setProperties(c);
      
      if (valueRef != null)
         c.setProperty("valueRef", valueRef);
      
      if (labelRef != null)
         c.setProperty("labelRef", labelRef);
      
      if (datasourceRef != null)
         c.setProperty("datasourceRef", datasourceRef);
      
      if (selectedValue != null)
         c.setProperty("selectedValue", selectedValue);
      
      if (var != null)
         c.setProperty("var", var);
   }
   
   protected Component createComponent() {
      return new cicOptionsComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicOptionsRenderer();
   }
}
