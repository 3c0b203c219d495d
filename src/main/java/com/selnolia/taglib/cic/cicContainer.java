package com.selnolia.taglib.cic;

/**
 * Indicate that a container can contain (ie holds) formatters -- these
 * take the bits of the tree (say the textfield) and turn that into a
 * javascript/HTML bit (the textfield )
 */
public interface cicContainer {
	/**
	 * Child tags pass their formatters to their direct parent through this call.
	 */
	public void addFormatter(Formatable format);
}
