/*
 * Iterates the elements of a page-scope object and evaluates the tag body once per element.
 * doStartTag finds the object by name, optionally reads one of its getters, turns arrays into
 * Vectors, builds an Enumeration and exposes the first element under id. doAfterBody advances and
 * exposes each next element, and doEndTag writes the buffered body out and clears the iteration
 * state. The enumeration and count are shared across these three calls, so they only work in the
 * container's start, after-body, end order.
 */
package com.selnolia.taglib;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Simulates a JSP <code>LIST</code> tag.
 */
public final class ListTag extends BodyTagSupport {

    /** Enumeration over the elements being iterated.
     */
    private Enumeration enumeration = null;

    /**
     * Zero-based index of the element currently exposed; published as a Long under the counter
     * name only when counter is set.
     */
    private long count;

    /** Name of the iterator bean to expose.
     */
    private String id = null;

    private String name = null;

    private String property = null;

    private String type = null;

    private String counter = null;


    /**
     * Clears every attribute as well as the iteration state, so a pooled handler starts fresh.
     */
    public void release() {
        super.release();
        reset();
    }

    protected void reset() {
        enumeration = null;
        count = 0;
    id = null;
    name = null;
    property = null;
        type = null;
        counter = null;
    }

        public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }




    /** Retrieve the property from this top object.
     *
     * @return SKIP_BODY if there are no elements to iterate, EVAL_BODY_AGAIN if there are.
     * @throws JspException
     */
    public int doStartTag()
        throws JspException {

        // Locate our target object
        Object collection = null;
        // findAttribute searches page, request, session and application scope in turn; a missing
        // object is an error, not an empty loop.
        Object bean = pageContext.findAttribute(name);
        if (bean == null)
            throw new JspException("Attribute " + name + " not found");

        // Identify the objects to be enumerated
        if (property == null) {
            collection = bean;
        } else {

            // Access the property of the current object
            String methodName = "get" + TagUtils.capitalize(property);
            Method method = null;
            try {
                // getMethod finds only public methods with no parameters, inherited ones included.
                method = bean.getClass().getMethod(methodName);
                collection = method.invoke(bean);
            } catch (NoSuchMethodException e) {
                throw new JspException(name + "." + property + " not found");
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the getter itself arrive wrapped in
                // InvocationTargetException.
                throw new JspException("Accessing " + name + "." + property + " produced the error: " + e.getMessage());
    } catch (IllegalAccessException e) {
        throw new JspException("Cannot access " + name + "." + property);
            }

        }

        // Construct an enumeration for the Collection
        if (collection == null)
            throw new JspException(name + "." + property + " is null");

        // Arrays are stored as vectors
        if (collection.getClass().isArray()) {
            // Array.get boxes primitives, so int[]{4,5,6} becomes a Vector of the Integers 4, 5
            // and 6.
            int length = Array.getLength(collection);
            Vector vector = new Vector(length);
            for (int i = 0; i < length; i++) {
                vector.addElement(Array.get(collection, i));
            }
            collection = vector;
        }

        // Only these three types are accepted; a Hashtable yields its values, not its keys, and
        // any other type, for example a List that is not a Vector, raises JspException.
        if (collection instanceof Enumeration) {
            enumeration = (Enumeration) collection;
        } else if (collection instanceof Hashtable) {
            enumeration = ((Hashtable) collection).elements();
        } else if (collection instanceof Vector) {
            enumeration = ((Vector) collection).elements();
        } else {
            throw new JspException(collection.toString() + " is not a valid Collection");
        }

        // Prime the enumerations
    count = 0;
    // An empty collection skips the body entirely, and the id attribute is never set.
    if (!enumeration.hasMoreElements())
        return (SKIP_BODY);
    Object element = enumeration.nextElement();
        // Trace for {a,b,c}: a is exposed with count 0, then doAfterBody exposes b with 1 and c
        // with 2, and at 3 nothing is left, so SKIP_BODY ends the loop.
        pageContext.setAttribute(id, element);
    if (counter != null)
        pageContext.setAttribute(counter, new Long(count));
        return (EVAL_BODY_AGAIN);
    }

    public int doAfterBody() {
        // Incremented before the check, so the counter matches the element about to be exposed.
        count++;

        // Expose the next element, if any
    if (enumeration.hasMoreElements()) {
        Object element = enumeration.nextElement();
            pageContext.setAttribute(id, element);
       
        if (counter != null)
        pageContext.setAttribute(counter, new Long(count));
            return (EVAL_BODY_AGAIN);
    } 
    
        // Finish collection processing
        return (SKIP_BODY);

    }

    public int doEndTag()
    throws JspException {
    // Body output from all iterations collects in this buffer and is copied to the enclosing
    // writer once; it is null when the body was never evaluated.
    if (bodyContent != null) {
        try {
                JspWriter out = getPreviousOut();
            out.print(bodyContent.getString());
        } catch (IOException  ie) {
        throw new JspException("IO Error");
        }
    }
        // the attributes stay for a reuse of this handler; release() clears them
        enumeration = null;
        // Only the iteration state is reset here.
        count = 0;
        return (EVAL_PAGE);

    }


}
