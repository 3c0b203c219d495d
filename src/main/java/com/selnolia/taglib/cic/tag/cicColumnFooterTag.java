/*
 * Column tag variant that keeps every cicColumnTag attribute and renderer but builds a
 * cicColumnFooterComponent.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicColumnFooterComponent;

public class cicColumnFooterTag extends cicColumnTag {

   protected Component createComponent() {
      return new cicColumnFooterComponent();
   }

}
