package com.selnolia.taglib.cic;

import javax.servlet.jsp.PageContext;

/**
 * The functionality for HTML formatting objects. We don't use a generic visitor
 * pattern because these classes or methods are only valid for specific
 * containers - e.g. the table row.
 */

public interface Formatable {
	/**
	 * Callers set the current object and page context before calling this; AbstractFormatter does
	 * so for each child.
	 */
	public Object format();
	public void setCurrentObject(Object obj);
	public void setPageContext(PageContext pageContext);
}
