/*
 * Base for the test init helpers: init either hands the module's name and arguments to a shared
 * displayer, when one is installed, or logs them. The static displayer is process-wide state, so
 * setting it (as Test3 does) redirects every subclass instance at once.
 */
package com.selnolia.initialization.test;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.initialization.Initable;
import com.selnolia.api.resourceLocator.ResourceLocator;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractTestInitHelper implements Initable {
  private final static Logger log = LogManager.getLogger(AbstractTestInitHelper.class);

  /**
   * Null by default, which makes init fall back to logging; once assigned it stays set.
   */
  public static TestInitHelperDisplayer displayer = null;

  protected String name;

  public AbstractTestInitHelper(String name) {
    this.name = name;
  }

  public void init(List initParams, List configFragments, ResourceLocator resourceLocator)
    throws InitManagerException
  {
    if (displayer != null) {
      displayer.display(name, initParams, configFragments, resourceLocator);
    } else {
      log(name, initParams, configFragments, resourceLocator);
    }
  }

  private void log(String name, List initParams, List configFragments, ResourceLocator resourceLocator) {
    log.info("  name=" + name);
    log.info("  initParams=" + initParams);
    log.info("  configFragments=" + configFragments);
    log.info("  resourceLocator=" + resourceLocator);
  }

}
