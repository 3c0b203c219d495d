/*
 * Test init helper whose name is its fully qualified class name; it inherits all of its behavior
 * unchanged.
 */
package com.selnolia.initialization.test;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ObjectManagerInitHelper extends AbstractTestInitHelper {
  private final static Logger log = LogManager.getLogger(ObjectManagerInitHelper.class);

  public ObjectManagerInitHelper() {
    super(ObjectManagerInitHelper.class.getName());
  }

}
