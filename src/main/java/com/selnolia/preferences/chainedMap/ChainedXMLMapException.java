/*
 * Checked exception that ChainedXMLMap's put, encode and file-decode methods throw, holding a
 * message, a wrapped cause, or both.
 */
package com.selnolia.preferences.chainedMap;

public class ChainedXMLMapException extends Exception {

  public ChainedXMLMapException() {
    super();
  }

  public ChainedXMLMapException(String message) {
    super(message);
  }

  public ChainedXMLMapException(Throwable cause) {
    super(cause);
  }

  public ChainedXMLMapException(String message, Throwable cause) {
    super(message, cause);
  }

}
