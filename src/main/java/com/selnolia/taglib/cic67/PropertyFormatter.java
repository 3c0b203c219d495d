package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.PageContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formats the bean property whose name you specify.
 */

public class PropertyFormatter implements Formatable {
	
	/** Name of the bean property. */
	protected String propertyName = null;
	
	protected Object currentObject = null;
	protected String methodName = null;
	protected String defaultValue = "";
	protected Object dataBean = null;
	protected PageContext pageContext = null;
	
	private static final Logger log = LogManager.getLogger(PropertyFormatter.class);
	
	/**
	 * This form leaves the default value null, so a missing property then formats as null rather
	 * than "".
	 */
	public PropertyFormatter(String name) {
		this(name, null);
	}
	
	/** Initialize the formatter.
	 * @param name name of the property to print
	 * @param defaultValue default value */
	public PropertyFormatter(String name, String defaultValue) {
		setPropertyName(name);
		setDefaultValue(defaultValue);
	}
	
	public PropertyFormatter() {
	}
	
	/**
	 * Tries a public no-argument getter on the current object first, then on its data bean.
	 * Returns null when neither has the getter, and also on most lookup failures, including a null
	 * current object.
	 */
	protected Object callMethod(String methodName) {
		Method method = null;
		try {
			try {
				method = currentObject.getClass().getMethod(methodName);
			}
			catch (NoSuchMethodException e) {
				if (log.isDebugEnabled()) {
					log.debug(e, e);
				}
			}
			
			/* Try to get bean's method */
			Object object = currentObject;
			if (method == null) {
				if (dataBean != null) {
					try {
						method = dataBean.getClass().getMethod(methodName);
						object = dataBean;
						
					}
					catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}
				if (method == null) {
					return(null);
				}
			}
			
			/* Call the property getter method */
			return method.invoke(object);
			
		}
		catch (InvocationTargetException e) {
			e.printStackTrace();
			// An exception thrown by the getter itself is rethrown unchecked. Every other failure
			// here ends in a null result.
			throw new RuntimeException(e.getTargetException());
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
			return (null);
		}
		return (null);
	} // callMethod
	
	
	/** Return the property value, HTML-encoded if it is a string. */
	public Object format() {
		try {
			Object value = callMethod(methodName);
			// A null property value, whether missing or empty, is replaced by the default value.
			if (value == null) return defaultValue;
			// Only String values are HTML-encoded; other types are returned unchanged.
			if (value instanceof String) return ModuleAdapter.getAdapter().encodeHTML(value.toString(),  false);
			return  value ;
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	} // format
	
	
	/** Store away the current object so we may access it
	 * to compute the value of our body content when requested. */
	public void setCurrentObject(Object currentObject) {
		this.currentObject = currentObject;
		// Cleared first so that a data bean from a previous row is never reused. It stays null
		// when the object has no getDataBean method or that call fails.
		dataBean  = null;
		try {
			Method method = currentObject.getClass().getMethod("getDataBean");
			if (method != null) {
				dataBean = method.invoke(currentObject);
			}
		} catch (Exception e) {
			if (log.isDebugEnabled()) {
				log.debug(e, e);
			}
		}
	} // setCurrentObject
	
	
	/** Get the default value. */
	public String getDefaultValue() {
		return defaultValue;
	} // getDefaultValue
	
	
	/** Get the name of the bean property. */
	public String getPropertyName() {
		return propertyName;
	} // getPropertyName
	
	
	/** Set the default value. */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	
	/** Set the name of the bean property. */
	public void setPropertyName(String propertyName) {
		// The getter name is derived here, so a property name must be set before format() is
		// called.
		this.methodName = "get" + TagUtils.capitalize(propertyName);
		this.propertyName = propertyName;
	} // setPropertyName
	
	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;
	} // setPageContext
}
