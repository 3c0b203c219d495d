/*
 * Implemented by tags that take a title and its alignment, such as cicColumn.
 */
package com.selnolia.taglib.cic67;

public interface cicFrame 

{
	void setTitle(String title);
	void setTitleAlign(String titleAlign);
}
