/*
 * Writes one resource field of a bean found in any page scope. The field attribute picks the bean
 * method to call, and that method receives the type attribute. The body is always included
 * afterwards, and doEndTag and release both clear the attributes.
 */
package com.selnolia.taglib.cic67;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * GetResourceTag is a simple class for outputting the resource value, label or description
 * of the named bean for the given resource type.
 *
 */
public class GetResourceTag extends TagSupport {
    
    private String name  = null;
    private String type  = null;
    private String field = null;        // value, label or description
    
    public void setName(String n) { name = n; }
    public String getName()       { return name; }
    public void setType(String t) { type = t; }
    public String getType()       { return type; }
    public void setField(String f) { field = f; }
    public String getField() { return field; }
    
    /**
     * If no bean is stored under name, nothing is written and no error is raised.
     */
    public int doStartTag() throws JspException {
        Object bean = pageContext.findAttribute(name);
        if (bean != null)  { 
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
                // The type attribute is the resource key passed to the selected method.
                args[0] = type;
                
                Object value = method.invoke(bean, args);
                
                JspWriter writer = pageContext.getOut();
                // A null result is printed as the text "null", because JspWriter.print(Object)
                // uses String.valueOf.
                writer.print(value);
            }
            catch (NoSuchMethodException nsme) {
                // A bean without the selected method is reported as the resource type not being
                // found.
                throw new JspException(name + " resource " + type + " not found");
            } catch (Exception e) {
                // Any other failure, including one thrown inside the bean method, becomes a
                // JspException that carries the cause's toString.
                throw new JspException(name + " resource " + type + " " + e.toString());
            }
        }
        // The body is included whether or not a bean was found.
        return EVAL_BODY_INCLUDE;  
    }
    
    /**
     * Release all allocated resources.
     */
    public void release() {
        super.release();
        reset();
    }
    
    /**
     * Reset local variable values.
     */
    protected void reset() {
        this.name  = null;
        this.type  = null;
        this.field = null;
    }
    
    public int doEndTag() throws JspException {
        reset();
        return EVAL_PAGE;
    } 
}
