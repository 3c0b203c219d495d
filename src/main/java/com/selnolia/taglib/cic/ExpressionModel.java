/*
 * Evaluates a stored EL expression for the current page, resolving names by the standard scopes
 * and then by session attributes, with the cic: functions available.
 */
package com.selnolia.taglib.cic;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;

public class ExpressionModel {

	protected String expression = null;
	protected Object currentObject = null;
	protected PageContext pageContext = null;
	
	public ExpressionModel(PageContext pageContext){
	        this.pageContext = pageContext;
	}
	
	public void setExpression(String expression) {
		this.expression = expression;
	}
	
	/**
	 * A new resolver is built on every call; an EL error is printed and yields the empty string,
	 * not an exception.
	 */
	public Object format() {
		try {
			return ELHelper.getExpEval().evaluate(expression, Object.class,
					new CICVariableResolver(pageContext, currentObject), ELHelper.getFunctionMapper());
		} catch (ELException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public void setCurrentObject(Object currentObject) {
		this.currentObject = currentObject;
	}

	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;
	}
}
