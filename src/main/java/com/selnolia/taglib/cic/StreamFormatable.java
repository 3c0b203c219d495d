package com.selnolia.taglib.cic;

import javax.servlet.jsp.PageContext;

/**
 * The functionality for HTML formatting objects.
 * A replacement for previous format() method. It enable
 * direct data generation to current page stream
 */

public interface StreamFormatable extends Formatable{
	/**
	 * Writes directly to the page's output instead of returning a value. AbstractFormatter flushes
	 * the writer before calling this.
	 */
	public void format(PageContext context);
}
