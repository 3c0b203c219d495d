/*
 * Hands its collected formatter to the enclosing cicIf as the else formatter; the parent must be a
 * cicIf.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;

public class cicElse
	extends cicDefaultContainer
	implements cicContainer 

{
	//-----------------------------------------------------------------------
	public int doStartTag()
		throws JspException
	{
		cicIf ifTag = (cicIf)getParent();
		ifTag.setElseFormatter(formatter);
		return super.doStartTag();
	}
}
