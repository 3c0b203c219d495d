package com.selnolia.api.exception;

/**
 * Base of the unchecked exceptions of the Selnolia commons.
 */
public class SelnoliaRuntimeException extends RuntimeException {

  public SelnoliaRuntimeException(String msg) {
    super(msg);
  }

  public SelnoliaRuntimeException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
