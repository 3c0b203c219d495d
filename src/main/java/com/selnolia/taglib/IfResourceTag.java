/*
 * Includes its body or skips it based on a resource fetched from a named scoped bean. The resource
 * is obtained the same way as when printing one: field selects getResourceValue, getResourceLabel
 * or getResourceDescription, and type is passed as the String key. evaluate then applies the test:
 * "defined" and "undefined" check for null, "eq" and "ne" compare a String result with the value
 * attribute, and any other test or non-String result yields false. A missing bean is not an error;
 * it counts as a null resource, so "undefined" is true.
 */
package com.selnolia.taglib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class IfResourceTag extends TagSupport {
	private String name = null;
	private String type = null;
	private String field = null;
	private String test = null;
	private String value = null;

	public void release() {
		super.release();
		reset();
	}

	protected void reset() {
		this.name = null;
		this.type = null;
		this.field = null;
		this.test = null;
		this.value = null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getField() {
		return field;
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int doStartTag() throws JspException {
		boolean result = false;
		Object bean = pageContext.findAttribute(name);
		Object typeValue = null;
		if (bean != null) {
			try {
				String methodName = "getResourceValue";
				if (field.equals("value"))
					methodName = "getResourceValue";
				else if (field.equals("label"))
					methodName = "getResourceLabel";
				if (field.equals("description"))
					methodName = "getResourceDescription";
				Class paramTypes[] = new Class[1];
				Object args[] = new Object[1];
				paramTypes[0] = Class.forName("java.lang.String");
				Method method = bean.getClass().getMethod(methodName, paramTypes);
				args[0] = type;

				// typeValue stays null when the bean is absent, so the evaluate call below still
				// runs.
				typeValue = method.invoke(bean, args);
			} catch (NoSuchMethodException nsme) {
				throw new JspException(name + ".getResource() not found");
			} catch (ClassNotFoundException cnfe) {
				throw new JspException("java.lang.String not found");
			} catch (InvocationTargetException ite) {
				throw new JspException("Accessing " + name + ".getResource() produced the error: " + ite.getMessage());
			} catch (IllegalAccessException iae) {
				throw new JspException("Cannot access " + name + ".getResource()");
			}
		}
		// Example: test "ne", value "x", resource "y" gives "y".equals("x") false, negated to
		// true, so the body is included.
		result = evaluate(typeValue);
		if (result) {
			return(EVAL_BODY_INCLUDE);
		} else {
			return(SKIP_BODY);
		}
	}

	public int doEndTag() throws JspException {
		reset();
		return(EVAL_PAGE);
	}

	private boolean evaluate(Object arg) throws JspException {
		// Without a test attribute the body is always skipped.
		if (test == null) {
			return false;
		}
		if (test.equals("defined")) {
			return arg != null;
		} else if (test.equals("undefined")) {
			return arg == null;
		} else {
			// instanceof is false for null, so eq and ne on a missing resource both return false
			// instead of throwing.
			if (arg instanceof String && test.equals("eq")) {
				return arg.equals(value);
			} else if (arg instanceof String && test.equals("ne")) {
				return !arg.equals(value);
			}
		}
		return false;
	}
}
