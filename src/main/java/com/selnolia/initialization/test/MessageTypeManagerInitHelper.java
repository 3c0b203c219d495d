/*
 * Test init helper that supplies its fully qualified class name to the base class and adds no
 * behavior of its own.
 */
package com.selnolia.initialization.test;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MessageTypeManagerInitHelper extends AbstractTestInitHelper {
  private final static Logger log = LogManager.getLogger(MessageTypeManagerInitHelper.class);

  public MessageTypeManagerInitHelper() {
    super(MessageTypeManagerInitHelper.class.getName());
  }

}
