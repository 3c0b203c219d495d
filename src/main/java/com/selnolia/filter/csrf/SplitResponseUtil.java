package com.selnolia.filter.csrf;

public class SplitResponseUtil {

    /** @return the value without its CR and LF characters, so that it cannot split a response header */
    public static String replaceAllCRLF(String value) {
	if (value == null) {
	    return null;
	}
	return value.replaceAll("[\r\n]", "");
    }

}
