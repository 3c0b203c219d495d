/*
 * Holds one module's descriptor entry. Its name also serves as the key for the config fragments it
 * receives, alongside the class to instantiate, its init parameters, the fragments it contributes
 * keyed by the name of the receiving module, and a custom flag.
 */
package com.selnolia.initialization;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModuleInitConfig {

  private static final Logger log = LogManager.getLogger(ModuleInitConfig.class);

  public ModuleInitConfig() {
  }

  protected String name;

  public String getName() {
    return name;
  }

  /**
   * Changing the name changes which fragment list InitManager hands this module.
   */
  public void setName(String name) {
    this.name = name;
  }

  protected Class initClass;
  public Class getInitClass() {
    return initClass;
  }
  /**
   * A null class makes InitManager skip instantiation for this module.
   */
  public void setInitClass(Class initClass) {
    this.initClass = initClass;
  }

  protected List initParams;
  public List getInitParams() {
    return initParams;
  }
  public void setInitParams(List initParams) {
    this.initParams = initParams;
  }

  // Map: String -> config fragment
  protected Map configFragments;
  public Map getConfigFragments() {
    return configFragments;
  }
  /**
   * Null is allowed, in which case InitManager adds no fragments from this module.
   */
  public void setConfigFragments(Map configFragments) {
    this.configFragments = configFragments;
  }

  public String toString() {
    // Returns the name, which may be null.
    return name;
  }
  
  protected boolean custom = false;

  /**
   * Return true when it is a customization module.
   */
  public boolean isCustom() {
    return custom;
  }
  /**
   * Sets whether this is a customization module.
   */
  public void setCustom(boolean custom) {
    this.custom = custom;
  }

}
