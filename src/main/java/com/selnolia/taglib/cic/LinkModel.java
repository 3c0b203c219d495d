package com.selnolia.taglib.cic;

import com.selnolia.taglib.ModuleAdapter;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Create the URL command - this isn't a Javascript thing but we might need
 * to encode it using javascript, depending on the methodology. We always
 * encode it using JSP methods so it should end up looking like:
 * +display.jsp&ACTION=XXX
 */

public class LinkModel implements Serializable,Formatable {

	protected String app = null;
	protected String cmd = null;
	protected boolean forwardParam = false;
	protected Vector params = new Vector();
	protected String param = null;
	protected Object currentObject = null;
	protected HttpServletRequest request = null;
	protected PageContext pageContext = null;
	

	/**
	 * Resets every field except pageContext to its initial value.
	 */
	public LinkModel() {
		app = null;
		cmd = null;
		forwardParam = false;
		params = new Vector();
		param = null;
		currentObject = null;
		request = null;
	}

	/**
	 * With no current object or no parameter models, the single param string is passed. Otherwise
	 * the evaluated parameter map is passed and param is ignored. Any exception is printed and
	 * null is returned, which LinkCommand renders as href ".".
	 */
	public Object format() {
		try	{
			if ( (currentObject == null) || (params.size() == 0) ) {
				return ModuleAdapter.getAdapter().link(app, cmd, param, false);
			}
			// If there are parameters, compute the complete list
			Hashtable paramValues = computeParameters();
			return ModuleAdapter.getAdapter().link(app, cmd, paramValues, false);
		} catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public void setCurrentObject(Object currentObject) {
		this.currentObject = currentObject;
	}
	
	public String getApp() { return app;	}
	public String getCmd() { return cmd; }
	public void setApp(String pApp) { app = pApp; }
	public void setCmd(String pCmd) { cmd = pCmd; }
	
	public void addParam(ParameterModel p) {
		params.addElement(p);
	}
	public String getParam() { return param; }
	public void setParam(String p) { param = p; }
	// not currently used -need to set request object.
	public boolean isForwardParam() { return forwardParam; }
	public void setForwardParam(boolean f) { forwardParam = f; }
	public void setRequest(HttpServletRequest request) { this.request = request; }
	

	/**
	 * Evaluates every parameter model against the current object, and a null value becomes an
	 * empty string. The Hashtable keeps only the last value for a repeated name and has no defined
	 * order. A null name throws NullPointerException, which format catches.
	 */
	protected Hashtable computeParameters() {
		Hashtable paramValues = new Hashtable();
		Iterator it = params.iterator();
		while(it.hasNext()) {
			ParameterModel paramData = (ParameterModel)it.next();
			paramData.setCurrentObject(currentObject);
			Object value = paramData.format();
			if (value == null) value = new String("");
			paramValues.put(paramData.getName(), value.toString());
		}
		return paramValues;
	}

	/* (non-Javadoc)
	 * @see com.selnolia.taglib.cic.Formatable#setPageContext(javax.servlet.jsp.PageContext)
	 */
	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;		
	}

}
