/*
 * Test init helper that reports its fully qualified class name as its name; everything else is
 * inherited.
 */
package com.selnolia.initialization.test;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class App2InitHelper extends AbstractTestInitHelper {
  private final static Logger log = LogManager.getLogger(App2InitHelper.class);

  public App2InitHelper() {
    super(App2InitHelper.class.getName());
  }

}
