/*
 * Builds a cicLiListComponent drawn by cicLiListRenderer from three reference attributes,
 * valueRef, datasourceRef and var, each held as a string.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicLiListComponent;
import com.selnolia.taglib.cic.renderer.cicLiListRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicLiListTag extends cicComponentTag {
   // default
   protected String valueRef = null;
   // optional
   protected String datasourceRef = null;
   protected String var = null;

   public void setValueRef(String valueRef) {
      this.valueRef = valueRef;
   }

   public void setDatasourceRef(String datasourceRef) {
      this.datasourceRef = datasourceRef;
   }
   
   public void setVar(String var) {
      this.var = var;
   }
   
   /**
    * Superclass properties come first, then each of the three attributes only when set; nothing
    * fills in valueRef although it sits under the default comment, so an unset valueRef leaves the
    * component without that property.
    */
   public void setProperties(Component c) {
      super.setProperties(c);
      
      if (valueRef != null)
         c.setProperty("valueRef", valueRef);
      
      if (datasourceRef != null)
         c.setProperty("datasourceRef", datasourceRef);
      
      if (var != null)
         c.setProperty("var", var);
   }
   
   protected Component createComponent() {
      return new cicLiListComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicLiListRenderer();
   }
}
