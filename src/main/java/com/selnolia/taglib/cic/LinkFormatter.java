/*
 * Formatable that holds link settings: a command, an application, one parameter name and value,
 * plus the current object and page context handed over by its container.
 */
package com.selnolia.taglib.cic;

import javax.servlet.jsp.PageContext;

public class LinkFormatter implements Formatable  {

	protected String cmd = null;
	protected String app = null;
	protected String paramName = null;
	protected String paramValue = null;
	protected String alt = null;
	protected Object currObj = null;
	
	protected PageContext pageContext = null;

	/**
	 * The command is the only value set at construction; the others stay null until their setters
	 * run.
	 */
	public LinkFormatter(String pCmd) {
		cmd = pCmd;
	}


	// compute the format
	public Object format() {
	    // TODO link logic
		return "link";
	}

	public String getApp() {
		return app;
	}

	public String getCmd() {
		return cmd;
	}

	public String getParamName() {
		return paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setApp(String string) {
		app = string;
	}

	public void setCmd(String string) {
		cmd = string;
	}

	public void setParamName(String string) {
		paramName = string;
	}

	public void setParamValue(String string) {
		paramValue = string;
	}


	/**
	 * The object is kept under currObj; no getter exposes it.
	 */
	public void setCurrentObject(Object currentObject) {
		currObj = currentObject;
	}

	/* (non-Javadoc)
	 * @see com.selnolia.taglib.cic.Formatable#setPageContext(javax.servlet.jsp.PageContext)
	 */
	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;		
	}

}
