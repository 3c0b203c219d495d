/*
 * Contract for a module that InitManager creates reflectively and passes params, fragments and a
 * locator.
 */
package com.selnolia.api.initialization;

import com.selnolia.api.resourceLocator.ResourceLocator;

import java.util.List;

public interface Initable {
  public void init(List initParams, List configs, ResourceLocator resourceLocator) throws InitManagerException;
}
