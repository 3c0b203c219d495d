/*
 * Looks up a named scoped attribute, calls its public no-argument getter for the given property
 * through reflection, and prints the result, falling back to alt when the getter returns null. The
 * getter name is "get" plus the property passed through TagUtils.capitalize, so property "title"
 * targets getTitle(). A missing attribute, a missing getter, an exception from the getter or a
 * failed write each becomes a JspException. The tag never evaluates its body.
 */
package com.selnolia.taglib;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class GetPropertyTag extends TagSupport {
    private String name = null;
    private String property = null;
    private String alt = null;


    public void release() {
        super.release();
        reset();
    }

    protected void reset() {
        this.name = null;
        this.property = null;
        this.alt = null;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public int doStartTag() throws JspException {
        Object attribute = pageContext.findAttribute(name);
        if (attribute != null) {
            // Only get-prefixed methods are tried, so a property exposed solely through an isX()
            // method ends in the not-found error.
            String methodName = "get" + TagUtils.capitalize(property);
            Method method = null;
            Object propertyValue = null;
            try {
                // getMethod finds only public methods, inherited ones included, and here only the
                // overload with zero parameters.
                method = attribute.getClass().getMethod(methodName);
                propertyValue = method.invoke(attribute);

                JspWriter out = pageContext.getOut();

                // A null getter result with no alt writes nothing at all.
                if (propertyValue != null)
                    out.print(propertyValue);
                else if (alt != null)
                    out.print(alt);
            } catch (NoSuchMethodException nsme) {
                throw new JspException(name + "." + property + " not found");
            } catch (InvocationTargetException ite) {
                throw new JspException("Accessing " + name + "." + property + " produced the error: " + ite.getMessage());
            } catch (IllegalAccessException iae) {
                throw new JspException("Cannot access " + name + "." + property);
            } catch (IOException ioe) {
                throw new JspException("Cannot write to client output");
            }

            return(SKIP_BODY);
        } else
            throw new JspException("name = " + name + " not found");
    }

    public int doEndTag() throws JspException {
        reset();
        return(EVAL_PAGE);
    }


}
