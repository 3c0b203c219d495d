package com.selnolia.taglib.cic;

/**
 * A command is basically a script
 */
public interface Command extends Formatable {
	/**
	 * Returns the script text for the command; it may be empty.
	 */
	String renderScript();
}
