/*
 * Checked exception XMLMapEntry's typed getters throw when the stored value cannot be converted;
 * ChainedXMLMap's getters catch it and return the default.
 */
package com.selnolia.preferences.chainedMap;

public class XMLMapEntryException extends Exception {

  public XMLMapEntryException() {
    super();
  }

  public XMLMapEntryException(String message) {
    super(message);
  }

  public XMLMapEntryException(Throwable cause) {
    super(cause);
  }

  public XMLMapEntryException(String message, Throwable cause) {
    super(message, cause);
  }

}
