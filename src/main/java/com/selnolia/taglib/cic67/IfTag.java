package com.selnolia.taglib.cic67;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Suported evaluation tests that may be execute against an instance.
 * Method must return Integer or Long object to be tested numerically against
 * the <code>value</code> attribute if present.  Attributes <code>eq|ne|lt|gt</code>
 * must specify an integer value for <code>value</code> unless a String is compared.
 */
public class IfTag extends TagSupport {

    private String name        = null;
    private String property    = null;
    private String test        = null;
    private String value       = null;

    /**
     * @see TagSupport
     */
    public void release() {
        super.release();
        reset();
    }

    /**
     * Reset local tag attributes.
     */
    protected void reset() {
        this.name     = null;
        this.property = null;
        this.test     = null;
        this.value    = null;
    }

    /**
     * Get the name attribute of this IfTag
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name of the bean whose property is tested.
     * @param n
     */
    public void setName(String n) {
        this.name = n;
    }


    /**
     * Gets the <code>property</code> attribute of this <code>Tag</code>.
     *
     */
    public String getProperty() {
        return this.property;
    }

    /**
     * Sets the <code>property</code> attribute of this <code>Tag</code> instance.
     * @param p
     */
    public void setProperty(String p) {
        this.property = p;
    }

    /**
     * 
     * @see TagSupport
     */
    public String getTest() { return this.test; }

    /**
     * Sets the test attribute of this IfTag instance.
     * @see TagSupport
     * @param t Values include <code>defined</code>, <code>undefined</code> and <code>true</code>
     */
    public void setTest(String t) { this.test = t; }

    public String getValue() { return this.value; }
    
    /**
     * Sets the value attribute of this IfTag instance.
     * @param v Value is compared to the value returned by the name.property.
     */
    public void setValue(String v) { this.value = v; }

    public int doStartTag() throws JspException {
        boolean result = false;
        // Find the named bean in any scope
        Object attribute = pageContext.findAttribute(name);
        // With a property, the bean must exist and have a public no-argument getter, whose result
        // is tested. Without a property the bean itself is tested, so a missing bean is no error.
        if (property != null) {
            if (attribute == null)
                throw new JspException("name = " + name + " not found");

            // Assemble method name 
            String methodName = "get" + TagUtils.capitalize(property);
            Method method     = null;
            Object propertyValue = null;

            try {
                method        = attribute.getClass().getMethod(methodName);
                propertyValue = method.invoke(attribute);
            }
            catch (NoSuchMethodException e) {
                throw new JspException(name + "." + property + " not found");
            }
            catch (InvocationTargetException e) {
                throw new JspException("Accessing " + name + "." + property + " produced the error: " + e.getMessage());
            }
            catch (IllegalAccessException e) {
                throw new JspException("Cannot access " + name + "." + property);
            }
            result = this.evaluate(propertyValue);
        }
        else
            result = this.evaluate(attribute);
        // The body is included only when the test passes.
        if (result) {
            return EVAL_BODY_INCLUDE;
        }
        else {
            return SKIP_BODY;
        }
    }

    public int doEndTag() throws JspException {
        reset();
        return EVAL_PAGE;
    }

    private boolean evaluate(Object arg) throws JspException {
        // defined and undefined are checked before the null check because they must see a null
        // value. Every later test is false for null.
        if (test == null)
            return (false);
        else if (test.equals("defined"))
            return (arg != null);
        else if (test.equals("undefined"))
            return (arg == null);
        else if (arg == null)
            return(false);
        // arg is non-null in the following tests
        else if (test.equals("true"))
            return this.computeBoolean(arg);
        else if (test.equals("false"))
            return ( !this.computeBoolean(arg));
        else if ((arg instanceof String) && (test.equals("eq"))) 
            return (arg.equals(value));
        else if ((arg instanceof String) && (test.equals("ne")))
            return (!arg.equals(value));
        else if (test.equals("eq")) {
            // String results compare as text above. Other results must be Integer or Long, and
            // value must parse as a long. For example, value "10" against an Integer 7 gives eq
            // false, ne true, gt false and lt true.
            long left = this.computeLeft(arg);
            long right = this.computeRight();
            return (left == right);
        }
        else if (test.equals("ne") ) {
            long left = this.computeLeft(arg);
            long right = this.computeRight();
            return (left != right);
        }
        else if (test.equals("gt")) {
            // gt and lt have no text form, so a String result fails in computeLeft.
            long left = this.computeLeft(arg);
            long right = this.computeRight();
            return (left > right);
        }
        else if (test.equals("lt")) {
            long left = this.computeLeft(arg);
            long right = this.computeRight();
            return (left < right);
        }
        else
            return (false);
    }

    /**
     * Only a Boolean is accepted. The String "true" is an error, not true.
     */
    private boolean computeBoolean(Object arg) throws JspException {
        boolean result = false;
        if (!(arg instanceof Boolean))
            throw new JspException(name + "." + property + " must return a Boolean for test = " + test);
        else
        {
            Boolean b = (Boolean) arg;
            result = b.booleanValue();
            return result;
        }
        
    }

    /**
     * Integer and Long both widen to long, so 5 and 5L compare equal. Other types, such as Short
     * or Double, are rejected.
     */
    private long computeLeft(Object arg) throws JspException {
        long result = 0;
        if (arg instanceof Integer) {
            Integer left = (Integer) arg;
            result = left.longValue();
        }
        else if (arg instanceof Long) {
            Long left = (Long) arg;
            result = left.longValue();
        }
        else
            throw new JspException(name + "." + property + " must be of type Integer or Long");
        return result;
    }

    /**
     * A missing value fails here as well, because parseLong rejects null.
     */
    private long computeRight() throws JspException {
        try {
            return Long.parseLong(value);
        }
        catch (NumberFormatException e) {
            throw new JspException(value + " is not a valid integer or long");
        }
    }
}
