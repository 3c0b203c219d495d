package com.selnolia.taglib.cic67;

import javax.servlet.jsp.PageContext;

/**
 * Something that produces output for a page, optionally relative to a current object.
 */

public interface Formatable {

  /**
   * Output for the current object. The result type depends on the implementation.
   */
  public Object format();
  
  public void setCurrentObject(Object obj);
  
  public void setPageContext(PageContext p);
    
    
}
