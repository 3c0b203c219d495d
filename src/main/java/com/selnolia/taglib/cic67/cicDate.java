/*
 * Date tag that registers a DateFormatter with its enclosing container and passes the pattern
 * attribute and a nested tag's formatter to it.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicDate
	extends TagSupport
	implements cicContainer 

{
	//-----------------------------------------------------------------------
	protected DateFormatter	dateFormatter;

	//- Constructor ----------------------------------------------------------
	public cicDate() {
		super();
		init();
	}

	//- release --------------------------------------------------------------
	public void release() {
		super.release();
		init();
	}

	//- init -----------------------------------------------------------------
	protected void init() {
		dateFormatter = null;
		dateFormatter = new DateFormatter();
	}

	//-----------------------------------------------------------------------
	public void setPattern(String pattern)
	{
		dateFormatter.setPattern(pattern);
	}

	//-----------------------------------------------------------------------
	public int doStartTag()
		throws JspException
	{
		// Attributes are set before doStartTag, so the formatter registered here already carries
		// its pattern.
		cicContainer container = (cicContainer)getParent();
		container.addFormatter(dateFormatter);
		return EVAL_BODY_INCLUDE;
	}
				
	//-----------------------------------------------------------------------
	public int doEndTag()
		throws JspException
	{
		// Replaced after use so the next use of this handler configures a new formatter rather
		// than the registered one.
		init();
		return super.doEndTag();
	}

	//- addFormatter ---------------------------------------------------------
	public void addFormatter(Formatable formatter)
	{
		// Nested formatters go to setFormatter on the date formatter, not to the parent container.
		dateFormatter.setFormatter(formatter);
	}
}
