package com.selnolia.taglib.cic67;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag class that is similar to GetAttributeTag.  Searches PageContext for the bean specified by
 * <code>name</code>.  Evaluates the property and writes it to the instance's <code>out</code>.
 */

public class GetPropertyTag extends TagSupport {

    private String name = null;
    private String property = null;
    private String alt = null;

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
        this.property   = null;
        this.alt        = null;
    }

    /**
     * Get the name attribute .
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name attribute .
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Gets the <code>property</code> attribute of this <code>Tag</code>.
     *
     */
    public String getProperty() {
        return this.property;
    }

    /**
     * Sets the <code>property</code> attribute of this <code>Tag</code>.
     * @param prop
     */
    public void setProperty(String prop) {
        this.property = prop;
    }

    /**
     * <code>alt</code> specifies a default string value to be printed when the
     * <code>property</code> evaluates to null.  If alt is not specified, nothing is printed then.
     *
     */
    public String getAlt() {
        return (this.alt);
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public int doStartTag() throws JspException {
        
        // Unlike GetAttributeTag, a missing bean is an error, not a case for alt.
        Object attribute = pageContext.findAttribute(name);
        if (attribute != null) {
            /* Assemble method name */
            String methodName = "get" + TagUtils.capitalize(property);
            Method method     = null;
            Object propertyValue = null;

            try {
                // getMethod finds only public methods, inherited ones included, and here only
                // those with no arguments.
                method        = attribute.getClass().getMethod(methodName);
                propertyValue = method.invoke(attribute);

                JspWriter out = pageContext.getOut();   // Print to output stream

                // A null value prints alt, or nothing when alt is unset. Any other value is
                // printed through its string form.
                if (propertyValue != null) {
                    out.print(propertyValue);
                }
                else if (alt != null) {
                    out.print(alt);
                }
                // The tag body is never evaluated.
                return SKIP_BODY;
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
            catch (IOException e) {
                throw new JspException("Cannot write to client output");
            }
        }
        else {
           throw new JspException("name = " + name + " not found");
        }
    }

    public int doEndTag() throws JspException {
        reset();
        return EVAL_PAGE;
    }

}
