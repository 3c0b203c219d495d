/*
 * Decides whether to include its body by testing a resource field of a bean found in any page
 * scope. The bean is looked up by name, and its resource getter is chosen by the field attribute
 * and called with the type attribute. The result is then checked by the private evaluate method
 * against test and value. All attributes are cleared by doEndTag and release, so a reused instance
 * does not keep old settings.
 */
package com.selnolia.taglib.cic67;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tests a resource property of an attribute bean specified through name.
 *
 */
public class IfResourceTag extends TagSupport {

    /**
     * Attribute name under which the bean is looked up in page, request, session and application
     * scope.
     */
    private String name    = null;
    private String type    = null;
    private String field   = null;     // value, label or description
    /**
     * Test name: "defined", "undefined", "eq" or "ne".
     */
    private String test    = null;
    /**
     * Comparison string used only by the "eq" and "ne" tests.
     */
    private String value   = null;

    /**
     * @see TagSupport
     */
    public void release() {
        super.release();
        reset();
    }

    /**
     * Reset the value for tag instance .
     */
    protected void reset() {
        this.name       = null;
        this.type       = null;
        this.field      = null;
        this.test       = null;
        this.value      = null;
    }

    /**
     * Get the name attribute .
     */
    public String getName() {
        return this.name;
    }


    public void setName(String n) {
        this.name = n;
    }

    /**
     * Type of resource to look up.
     */
    public String getType() { return type; }
    public void setType(String t) { type = t; }

    /**
     * Field of resource to use. Legal values are label|value|description
     */
    public void setField(String f) { field = f; }
    public String getField()       { return field; }

    public String getTest() {
        return test;
    }

    public void setTest(String t) {
        test = t;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String v) {
        value = v;
    }

    public int doStartTag() throws JspException {
        boolean result  = false;
        // Stays null when the bean is absent, which the "defined" and "undefined" tests rely on.
        Object typeValue  = null;

        Object bean = pageContext.findAttribute(name);
        if (bean != null) {
            try {
                // "value" and any unrecognised field fall back to getResourceValue. "label" gives
                // getResourceLabel, and "description" gives getResourceDescription.
                String methodName = "getResourceValue";
                if (field.equals("value"))
                	methodName = "getResourceValue";
                else if (field.equals("label"))
                	methodName = "getResourceLabel";
                
                if (field.equals("description"))
                	methodName = "getResourceDescription";
                
                // Only a public method taking exactly one String parameter matches, and getMethod
                // also finds inherited public methods.
                Class paramTypes[] = new Class[1];
                paramTypes[0] = Class.forName("java.lang.String");
                Method method = bean.getClass().getMethod(methodName, paramTypes);
                
                Object args[] = new Object[1];
                args[0] = type;
                
                // The returned object may be null, and it becomes the value that is tested.
                typeValue = method.invoke(bean, args);
            }
            catch (NoSuchMethodException e) {
                throw new JspException(name + ".getResource() not found");
            }
            catch (ClassNotFoundException e) {
                throw new JspException("java.lang.String not found");
            }
            catch (InvocationTargetException e) {
                // Exceptions thrown by the bean's getter arrive wrapped, and only the wrapper's
                // message is kept here.
                throw new JspException("Accessing " + name + ".getResource() produced the error: " + e.getMessage());
            }
            catch (IllegalAccessException e) {
                throw new JspException("Cannot access " + name + ".getResource()");
            }
        }
        // This runs even when the bean was not found. With a null value, "undefined" includes the
        // body and every other test skips it.
        result = this.evaluate(typeValue);
        if (result)
            return EVAL_BODY_INCLUDE;
        else
            return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
      reset();
      return EVAL_PAGE;
    }

   /**
    * Tests are matched case-sensitively, and a missing or unknown test yields false. "eq" and "ne"
    * apply only to String results. With value "A", a result of "A" passes "eq", while an Integer
    * result fails both "eq" and "ne". When value is unset, "eq" is false and "ne" true for any
    * String.
    */
   private boolean evaluate(Object arg) throws JspException {
        if (test == null)
            return (false);
        else if (test.equals("defined"))
            return (arg != null);
        else if (test.equals("undefined"))
            return (arg == null);
        else if ((arg instanceof String) && (test.equals("eq")))
                return (arg.equals(value));
        else if ((arg instanceof String) && (test.equals("ne")))
                return (!arg.equals(value));
        else
            return (false);
    }
     
}
