/*
 * Container tag that collects the formatters of its nested tags into a DefaultFormatter; it does
 * not register that formatter with any parent, so a subclass such as cicElse must hand it on.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicDefaultContainer
	extends TagSupport
	implements cicContainer 

{
	//- Constructor ----------------------------------------------------------
	public cicDefaultContainer() {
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
		formatter = null;
		formatter = new DefaultFormatter();
	}

	//-----------------------------------------------------------------------
	protected DefaultFormatter formatter = null;

	//-----------------------------------------------------------------------
	public int doStartTag()
		throws JspException
	{
		// The body is included so nested formatter tags run and call addFormatter.
		return EVAL_BODY_INCLUDE;
	}

	//-----------------------------------------------------------------------
	public int doEndTag()
		throws JspException
	{
		// A new DefaultFormatter replaces the filled one once the tag ends.
		init();
		return super.doEndTag();
	}

	//- addFormatter ---------------------------------------------------------
	public void addFormatter(Formatable formatter)
	{
		this.formatter.addFormatter(formatter);
	}
}
