/*
 * Collects the settings of one quick search parameter, namely name, label, idToSubmit, validator
 * and validationMessage, and copies those that were set onto a cicQuickSearchParamComponent that
 * cicQuickSearchParamRenderer draws.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicQuickSearchParamComponent;
import com.selnolia.taglib.cic.renderer.cicQuickSearchParamRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

/**
 * Tag for a quick search parameter.
 */
public class cicQuickSearchParamTag extends cicComponentTag {

   protected String name = null;
   protected String label = null;
   protected String idToSubmit = null;
   protected String validator = null;
   protected String validationMessage = null;

   /**
    * Unlike in cicInputTag, name here is a separate attribute and is not taken from the id.
    */
   public void setName(String name) {
      this.name = name;
   }

   public void setLabel(String label) {
      this.label = label;
   }
   
   public void setIdToSubmit(String idToSubmit) {
      this.idToSubmit = idToSubmit;
   }
   
   public void setValidator(String validator) {
      this.validator = validator;
   }
   
   public void setValidationMessage(String validationMessage) {
      this.validationMessage = validationMessage;
   }

   /**
    * Superclass properties are applied first and then each attribute in turn, only when non-null;
    * nothing ties validator and validationMessage together, so either one can be set without the
    * other.
    */
   protected void setProperties(Component c) {       
      super.setProperties(c);

      if (name != null)
         c.setProperty("name", name);
      
      if (label != null)
         c.setProperty("label", label);
      
      if (idToSubmit != null)
         c.setProperty("idToSubmit", idToSubmit);
      
      if (validator != null)
         c.setProperty("validator", validator);
      
      if (validationMessage != null)
         c.setProperty("validationMessage", validationMessage);
   }

   protected Component createComponent() {
      return new cicQuickSearchParamComponent();
   }
   
   protected cicRenderer createRenderer() {
      return new cicQuickSearchParamRenderer();
   }

}
