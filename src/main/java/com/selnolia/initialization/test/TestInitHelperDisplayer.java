/*
 * Callback that receives a helper's name and init arguments in place of logging them.
 */
package com.selnolia.initialization.test;

import com.selnolia.api.resourceLocator.ResourceLocator;

import java.util.List;

public interface TestInitHelperDisplayer {

  public void display(String name, List initParams, List configFragments, ResourceLocator resourceLocator);

}
