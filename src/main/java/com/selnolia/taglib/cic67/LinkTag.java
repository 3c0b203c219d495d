package com.selnolia.taglib.cic67;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <p>Base link tag.</p>
 */

public class LinkTag extends BodyTagSupport {
	
	/** Instance for holding and formatting data. */
	protected LinkModel linkData = null;
	protected String param = null;
	protected JspWriter bodyWriter = null;
	
	public LinkTag() {
		linkData = new LinkModel();
	}
	
	/** Release all of our member references. */
	public void release() {
		super.release();
		reset();
	}
	
	/** Release all of our member references upon completion of tag. */
	protected void reset() {
		param = null;
		bodyWriter = null;
		// The model is replaced rather than cleared. This drops the parameter, request and current
		// object of the last use, while app, cmd and forwardParam are carried into the fresh
		// model.
		LinkModel used = linkData;
		linkData = new LinkModel();
		// the attributes stay for a reuse of this handler
		linkData.setApp(used.getApp());
		linkData.setCmd(used.getCmd());
		linkData.setForwardParam(used.isForwardParam());
	}
	
	/** Read the parameter. */
	public int doAfterBody() throws JspException {
		BodyContent body = getBodyContent();
		
		// A body of only whitespace leaves the parameter null.
		param = body.getString().trim();
		if (param != null) {
			if (param.equals("")) param = null;
		}
		
		body.clearBody();
		// The body is cleared so its raw text is not echoed. doEndTag then writes to the enclosing
		// writer. If the body never ran, bodyWriter stays null and the page writer is used
		// instead.
		bodyWriter = getPreviousOut();
		
		return SKIP_BODY;
	}
	
	/** Compute link data related to the request. */
	protected void prepareLinkData() {
		linkData.setRequest((HttpServletRequest)pageContext.getRequest());
		linkData.setParam(param);
	}
	
	/** Print the links with parameters encoded.
	 * @throws javax.servlet.jsp.JspException */
	public int doEndTag() throws JspException {
		try {
			prepareLinkData();
			// The formatted link is assumed to be a String; any other type fails with a
			// ClassCastException.
			String encodedURL = (String)linkData.format();
			
			if (bodyWriter != null) bodyWriter.print(encodedURL);
			else pageContext.getOut().write(encodedURL);
		} catch (IOException e) {
			throw new JspException("I/O exception " + e.getMessage());
		}
		
		reset();
		return EVAL_PAGE;
	}
	
	/** Name of the application.  This identifies a subsystem such as
	 * catalog or content management. */
	public void setApp(String app) {
		linkData.setApp(app);
	} // setApp
	
	/** Name of the command within the application. */
	public void setCmd(String cmd) {
		linkData.setCmd(cmd);
	} // setCmd
	
	/** Should the generated link pull through the parameters set in the
	 * request? */
	public void setForwardParam(boolean forwardParam) {
		linkData.setForwardParam(forwardParam);
	} // setForwardParam
	
	/** Should the generated link pull through the parameters set in the
	 * request? */
	public void setForwardParam(String forwardParam) {
		// Boolean(String) is true only for "true" in any letter case; every other value, including
		// null, gives false.
		linkData.setForwardParam(new Boolean(forwardParam));
	} // setForwardParam
}
