package com.selnolia.api.xml;

import com.selnolia.api.exception.SelnoliaException;

/**
 * An XML document could not be read or parsed.
 */
public class SelnoliaParserException extends SelnoliaException {

  public SelnoliaParserException(String msg) {
    super(msg);
  }

}
