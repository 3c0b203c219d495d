/*
 * Runs a new InitManager on the single file path given on the command line, logging any
 * InitManagerException.
 */
package com.selnolia.initialization.test;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.initialization.InitManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Test2 {
  private final static Logger log = LogManager.getLogger(Test2.class);

  public static void main(String[] args) {
    String fn = null;

    if (args.length == 1) { 
      fn = args[0];
    } else {
      Class clz = Test2.class;
      System.out.println("Usage: java " + clz.getName() + " init.xml");
      // Exits with status 1 for any other argument count, so fn is never null below.
      System.exit(1);
    }

    InitManager initManager = new InitManager();

    try {
      initManager.init(fn);
    } catch (InitManagerException e) {
      log.error(e, e);
    }
  }

}
