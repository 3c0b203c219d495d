/*
 * Link tag that, at its end, prepares its link data, hands it as the URL to its enclosing
 * cicCommand_Link, then resets; nested cicParam tags add parameters.
 */
package com.selnolia.taglib.cic;

import com.selnolia.taglib.LinkTag;

import javax.servlet.jsp.JspException;

public class cicLink extends LinkTag implements Parameteraziable {
	public int doAfterBody() throws JspException {
		return EVAL_PAGE;
	}

	/** Add data to the container */
	public int doEndTag() throws JspException {
		cicCommand_Link c = (cicCommand_Link)getParent();
		prepareLinkData();
		c.addURL(linkData);
		reset();
		return EVAL_PAGE;
	}

	public void addParameter(ParameterModel p) {
		linkData.addParam(p);
	}
}
