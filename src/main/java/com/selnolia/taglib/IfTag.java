/*
 * Decides whether to include its body by testing either a named scoped attribute or, when property
 * is set, the result of that attribute's get-prefixed getter called through reflection. The test
 * attribute selects the check in evaluate: null checks first, then Boolean checks, then String
 * equality, then comparison of an Integer or Long result with value parsed as a long. A missing
 * attribute is an error only when a property is requested. computeBoolean, computeLeft and
 * computeRight raise a JspException whenever the result or value has the wrong type for the chosen
 * test.
 */
package com.selnolia.taglib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

//
// The IfTag supports comparison operations on primitive types as well as defined and undefined tests.
//  The getProperty() may return the following values:
//
//    - Boolean for a test of true or false
//    - Integer or Long for all other tests.  The value attribute can be an integer or a long.
//    - String for defined, undefined, eq and ne tests.
//

public class IfTag extends TagSupport {
    private String name = null;
    private String property = null;
    private String test = null;
    private String value = null;

    public void release()
    {
      super.release();
      reset();
    }

    protected void reset()
    {
      this.name = null;
      this.property = null;
      this.test = null;
      this.value = null;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public String getProperty()
    {
        return property;
    }

    public void setProperty(String property)
    {
      this.property = property;
    }

    public String getTest()
    {
        return test;
    }

    public void setTest(String test)
    {
      this.test = test;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
      this.value = value;
    }

    public int doStartTag() throws JspException
    {
      boolean result = false;
      Object attribute = pageContext.findAttribute(name);

      // With a property the getter result is tested; without one the attribute itself is tested,
      // so "defined" on a name alone checks whether any scope holds it.
      if (this.property != null) {
          if (attribute == null)
              throw new JspException("name = " + name + " not found");

          String methodName = "get" + TagUtils.capitalize(property);
          Method method = null;
          Object propertyValue = null;
          try {
              // Only a public zero-argument getter named "get" plus the capitalized property is
              // found.
              method = attribute.getClass().getMethod(methodName);
              propertyValue = method.invoke(attribute);
          } catch (NoSuchMethodException nsme) {
              throw new JspException( name + "." + property + " not found");
          } catch (InvocationTargetException ite) {
              throw new JspException("Accessing " + name + "." + property + " produced the error: " + ite.getMessage());
          } catch (IllegalAccessException iae) {
              throw new JspException("Cannot access " + name + "." + property );
          }
          result = evaluate(propertyValue);
      } else
         result = evaluate(attribute);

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
      if (test == null)
        return(false);

      if (test.equals("defined")) {
        return(arg != null);
      }

      if (test.equals("undefined")) {
        return(arg == null);
      }

      // After the defined and undefined checks a null value fails every remaining test, so none of
      // the later branches need their own null check.
      if (arg == null)
        return(false);

      if (test.equals("true"))
        return(computeBoolean(arg));

      if (test.equals("false"))
        return(!computeBoolean(arg));

      // Strings are matched before the numeric branches, so a String with eq or ne never reaches
      // computeLeft and its type error; the comparison is case-sensitive.
      if (arg instanceof String && test.equals("eq")) {
          return(arg.equals(value));
      } else if (arg instanceof String && test.equals("ne")) {
          return(!arg.equals(value));
      }

      // Example: the getter returns Integer 5 and value is "5", so left and right are both 5L and
      // eq is true. A String result with gt or lt does reach computeLeft and fails there.
      if (test.equals("eq")) {
        long left = computeLeft(arg);
        long right = computeRight();
        return(left == right);
      }

      if (test.equals("ne")) {
        long left = computeLeft(arg);
        long right = computeRight();
        return(left != right);
      }

      if (test.equals("gt")) {
        long left = computeLeft(arg);
        long right = computeRight();
        return(left > right);
      }

      if (test.equals("lt")) {
        long left = computeLeft(arg);
        long right = computeRight();
        return(left < right);
      }

      // Tests with no branch above, such as "ge" or "le", are false without any error.
      return(false);
    }

    //
    // computeBoolean: This routine takes the propertyValue and checks that it is
    // a Boolean.
    //
    private boolean computeBoolean(Object arg) throws JspException {
      boolean result = false;

      // Only a Boolean passes; a String such as "true" raises the error instead of being parsed.
      if (arg instanceof Boolean) {
        Boolean b = (Boolean) arg;
        result = b.booleanValue();
        return(result);
      } else
          throw new JspException(name + "." + property + " must return a Boolean for test = " + test);
    }

    private long computeLeft(Object arg) throws JspException {
      long result = 0;

      // Integer is widened to long so both numeric types compare against the same parsed right
      // side.
      if (arg instanceof Integer) {
        Integer left = (Integer) arg;
        result = left.longValue();
      } else if (arg instanceof Long) {
        Long left = (Long) arg;
        result = left.longValue();
      } else
        throw new JspException(name + "." + property + " must be of type Integer or Long");

      return(result);
    }

    private long computeRight() throws JspException {
      long result = 0;

      try {
         // Long.parseLong accepts an optional sign but no spaces or decimals, and a null value
         // also throws NumberFormatException, so it ends in this message too.
         result = Long.parseLong(value);
      } catch (NumberFormatException nfe) {
         throw new JspException(value + " is not a valid integer or long");
      }

      return(result);
    }

}
