/*
 * Test-package init helper that passes its own fully qualified class name up; all behavior is
 * inherited.
 */
package com.selnolia.initialization.test;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoggingInitHelper extends AbstractTestInitHelper {
  private final static Logger log = LogManager.getLogger(LoggingInitHelper.class);

  public LoggingInitHelper() {
    super(LoggingInitHelper.class.getName());
  }

}
