/*
 * Checked exception for initialization failures, wrapping a cause or carrying a message.
 */
package com.selnolia.api.initialization;

public class InitManagerException extends Exception {

  public InitManagerException(Exception ex) {
    super(ex);
  }

  public InitManagerException(String msg) {
    super(msg);
  }

}
