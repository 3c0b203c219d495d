package com.selnolia.api.exception;

/**
 * Checked exception of the web components (tag libraries and their module adapter).
 */
public class ICCException extends SelnoliaException {

  public ICCException(String msg) {
    super(msg);
  }

}
