/*
 * Fetches a resource from a named scoped bean through reflection and prints it. The field
 * attribute picks the bean method: "label" calls getResourceLabel, "description" calls
 * getResourceDescription, and "value" or any other text calls getResourceValue. Each of these
 * takes one String, the type attribute, as its key. When no scope holds the bean, the tag prints
 * nothing and still includes its body.
 */
package com.selnolia.taglib;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class GetResourceTag extends TagSupport {
	private String name = null;
	private String type = null;
	private String field = null;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getField() {
		return field;
	}

	public int doStartTag() throws JspException {
		Object bean = pageContext.findAttribute(name);
		if (bean != null) {
			try {
				String methodName = "getResourceValue";
				if (field.equals("value"))
					methodName = "getResourceValue";
				else if (field.equals("label"))
					methodName = "getResourceLabel";
				// This is a separate if rather than an else-if; since the three conditions cannot
				// all hold at once, the method chosen is the same as with a full chain.
				if (field.equals("description"))
					methodName = "getResourceDescription";
				Class paramTypes[] = new Class[1];
				Object args[] = new Object[1];
				// Equivalent to String.class; the lookup needs a method with exactly one String
				// parameter.
				paramTypes[0] = Class.forName("java.lang.String");
				Method method = bean.getClass().getMethod(methodName, paramTypes);
				args[0] = type;

				Object value = method.invoke(bean, args);

				JspWriter writer = pageContext.getOut();
				// JspWriter.print(Object) writes String.valueOf, so a null resource appears on the
				// page as "null".
				writer.print(value);
			} catch (NoSuchMethodException nsme) {
				throw new JspException(name + " resource " + type + " not found");
			} catch (Exception e) {
				throw new JspException(name + " resource " + type + " " + e.toString());
			}
		}
		return(EVAL_BODY_INCLUDE);
	}

	public void release() {
		super.release();
		reset();
	}

	protected void reset() {
		this.name = null;
		this.type = null;
		this.field = null;
	}

	public int doEndTag() throws JspException {
		reset();
		return(EVAL_PAGE);
	}
}
