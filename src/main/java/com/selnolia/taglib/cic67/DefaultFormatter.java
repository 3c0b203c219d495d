package com.selnolia.taglib.cic67;

/**
 * The default element formatter. It sequentially calls all its formatters and returns their concatenated output.
 */

public  class DefaultFormatter extends AbstractFormatter {

}
