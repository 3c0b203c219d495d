package com.selnolia.taglib.cic;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;

import org.apache.commons.el.VariableResolverImpl;

/**
 * This class is a VariableResolver that use also session object for data resolving.
 * Its used to provide access to session object from EL Expressions.
 */

class CICVariableResolver extends VariableResolverImpl{
	
	Object currentObject;
	PageContext pageContext = null;
	
	public CICVariableResolver(PageContext pageContext, Object obj) {
		super(pageContext);
		this.currentObject = obj;
		this.pageContext = pageContext;
	}

	/**
	 * Session attributes are checked only when the default lookup returns null, so any name the
	 * default resolver finds takes precedence.
	 */
	public Object resolveVariable(String pName) throws ELException {
		// first try default
		Object o = super.resolveVariable(pName);
		if (o==null) {
			// if not found, try search in session data
			o = pageContext.getSession().getAttribute(pName);
		}
		return o;
    }

}
