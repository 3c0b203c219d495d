/*
 * Formats one named property of the current object by calling its public no-argument getter
 * reflectively, and falls back to the same getter on the object's data bean. String results are
 * HTML-encoded through the module adapter, and a missing value yields the default text.
 */
package com.selnolia.taglib.cic;

import com.selnolia.taglib.ModuleAdapter;
import com.selnolia.taglib.TagUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.PageContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Print out the value of a property. Don't know if we really need this.
 */
public class PropertyFormatter implements Formatable {

	protected String propertyName = null;
	protected Object currentObject = null;
	protected String methodName = null;
	protected String defaultValue = "";
	protected Object dataBean = null;
	
	protected PageContext pageContext = null;

	private static final Logger log = LogManager.getLogger(PropertyFormatter.class);

	public PropertyFormatter(String pName) {
		this(pName, null);
	}
	
	public PropertyFormatter(String pName, String pDefault) {
		setPropertyName(pName);
		setDefaultValue(pDefault);
	}	
	
	public PropertyFormatter() {}
	
	/**
	 * Looks on the current object first; only when it lacks the method is the data bean tried, and
	 * the call then goes to the bean. A null current object or method name throws inside the outer
	 * try and ends as null.
	 */
	protected Object callMethod(String methodName) {
		Method method = null;
		try {
			try {
				method = currentObject.getClass().getMethod(methodName);
			} catch (NoSuchMethodException e1) {
				if (log.isDebugEnabled()) log.debug(e1, e1);
			}
			Object object = currentObject;
			if (method==null) {
				if (dataBean != null) {
					try {
						method = dataBean.getClass().getMethod(methodName);
						object = dataBean; // found on the data bean, so invoke it there
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}
				if (method==null) {
					return null;
				}
			}
			return method.invoke(object);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException f) {
			f.printStackTrace();
		} catch(Exception g) {
			g.printStackTrace();
			return null;
		}
		return null;
	}

	// compute the value
	public Object format() {
	    Object value = callMethod(methodName);
	    // The one-argument constructor leaves the default null, so callers may get null here.
	    if (value == null) return defaultValue;
	    if (value instanceof String) {
	        // Only strings are encoded; other values return as is and are later rendered by
	        // toString without encoding.
	        return ModuleAdapter.getAdapter().encodeHTML(value.toString(), false);
	    }
	    return value;
	}

	public void setCurrentObject(Object currentObject) {
		this.currentObject = currentObject;
		Method method = null;
		// Cleared first so that a bean from a previous object never carries over when the new
		// object has no getDataBean.
		dataBean = null;
		try {
			method = currentObject.getClass().getMethod("getDataBean");
			if (method!=null) {
				dataBean = method.invoke(currentObject);
			}
		}
		catch(Exception e) {
			if (log.isDebugEnabled()) log.debug(e, e);
		}
	}
	
	public String getDefaultValue() { return defaultValue; }
	public String getPropertyName() { return propertyName; }
	
	public void setDefaultValue(String pDefaultValue) {
		defaultValue = pDefaultValue;
	}
	
	public void setPropertyName(String pPropertyName) {
		// use the convention for getters and setters
		methodName = "get" + TagUtils.capitalize(pPropertyName);
		propertyName = pPropertyName;
	}

	/* (non-Javadoc)
	 * @see com.selnolia.taglib.cic.Formatable#setPageContext(javax.servlet.jsp.PageContext)
	 */
	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;		
	}
}
