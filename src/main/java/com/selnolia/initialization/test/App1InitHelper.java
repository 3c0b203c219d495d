/*
 * Test init helper whose reported name is its own fully qualified class name; all behavior is
 * inherited.
 */
package com.selnolia.initialization.test;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class App1InitHelper extends AbstractTestInitHelper {
  private final static Logger log = LogManager.getLogger(App1InitHelper.class);

  public App1InitHelper() {
    super(App1InitHelper.class.getName());
  }

}
