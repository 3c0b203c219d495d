package com.selnolia.api.exception;

/**
 * Base of the checked exceptions of the Selnolia commons.
 */
public class SelnoliaException extends Exception {

  public SelnoliaException(String msg) {
    super(msg);
  }

}
