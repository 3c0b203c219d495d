/*
 * Column tag that adds a sortProperty attribute and builds a cicColumnHeaderComponent, while
 * rendering still uses the inherited cicColumnRenderer.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicColumnHeaderComponent;

public class cicColumnHeaderTag extends cicColumnTag {

   protected String sortProperty = null;
   
   public void setSortProperty(String sortProperty) {
      this.sortProperty = sortProperty;
   }
   
   protected Component createComponent() {
      return new cicColumnHeaderComponent();
   }
   
   /**
    * The column attributes are applied first, and sortProperty is added only when it was set.
    */
   protected void setProperties(Component c) {
      super.setProperties(c);
      
      if (sortProperty != null)
         c.setProperty("sortProperty", sortProperty);
      
   }   
   

}
