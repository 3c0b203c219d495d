package com.selnolia.taglib.cic67;

/**
 * The cic67 tags' name utilities: those of the cmgt tags.
 */
public class TagUtils extends com.selnolia.taglib.TagUtils {
}
