/*
 * Test init helper that reports its fully qualified class name as its name and adds no behavior of
 * its own.
 */
package com.selnolia.initialization.test;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PreferencesInitHelper extends AbstractTestInitHelper {
  private final static Logger log = LogManager.getLogger(PreferencesInitHelper.class);

  public PreferencesInitHelper() {
    super(PreferencesInitHelper.class.getName());
  }

}
