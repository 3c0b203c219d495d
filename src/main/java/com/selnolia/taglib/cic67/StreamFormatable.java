package com.selnolia.taglib.cic67;

import javax.servlet.jsp.PageContext;

/** Formatables that write directly to the page.
 *
 *  */
public interface StreamFormatable extends Formatable {
	
	/** Format this object for display. */
	public void format(PageContext pageContext);
}
