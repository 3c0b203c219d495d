package com.selnolia.taglib.cic;

/**
 * This class is more or less a marker - it doesn't change anything 
 * it is used by the default container to indicate no other formatting is required.
 */
public class DefaultFormatter extends AbstractFormatter {

}
