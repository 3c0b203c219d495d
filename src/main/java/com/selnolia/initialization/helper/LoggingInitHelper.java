/*
 * Implements the Initable callback by writing each of its three arguments to the log at info level
 * and doing nothing else; Test1 registers it as the init class of its Logging module.
 */
package com.selnolia.initialization.helper;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.initialization.Initable;
import com.selnolia.api.resourceLocator.ResourceLocator;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoggingInitHelper implements Initable {
  private final static Logger log = LogManager.getLogger(LoggingInitHelper.class);

  public void init(List initParams, List configFragments, ResourceLocator resourceLocator)
    throws InitManagerException
  {
    log.info("  initParams=" + initParams);
    log.info("  configFragments=" + configFragments);
    log.info("  resourceLocator=" + resourceLocator);
  }

}
