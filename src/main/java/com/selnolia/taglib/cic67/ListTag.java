package com.selnolia.taglib.cic67;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Encloses content to be repeated once for each object in a collection.
 *
 */

public final class ListTag extends BodyTagSupport {
	
	
	//********************************************************
	// Properties that must be retained between invocations
	
	
	/** Enumeration to repeat. */
	private Enumeration enumeration = null;
	
	
	/** Counter value of current loop iteration. */
	private long count;
	
	
	//************************************************************************
	// Basic tag support
	
	
	/** Release all resources between reuse. */
	public void release() {
		super.release();
		reset();
	} // release
	
	
	/** Execute before reuse. */
	protected void reset() {
		// Also clears the tag attributes. This runs only from release(), so attributes survive
		// between uses of a handler until it is released.
		enumeration = null;
		count = 0;
		id = null;
		name = null;
		property = null;
		type = null;
		counter = null;
	} // reset
	
	
	// ------------------------------------------------------------- Properties
	
	private String id = null;
	
	/** ID for each row object. */
	public String getId() {
		return id;
	} // getId
	
	/** ID for each row object. */
	public void setId(String id) {
		this.id = id;
	} // setId
	
	private String name = null;
	
	/** Name of the bean to supply data to iterate over. */
	public String getName() {
		return name;
	} // getName
	
	/** Name of the bean to supply data to iterate over. */
	public void setName(String name) {
		this.name = name;
	} // setName
	
	private String property = null;
	
	/** Name of the property (bean or object) of the collection to
	 * iterate over. Leave empty to use "name" object.
	 **/
	public String getProperty() {
		return property;
	} // getProperty
	
	/** Name of the property (bean or object) of the collection to
	 * iterate over. Leave empty to use "name" object.
	 **/
	public void setProperty(String property) {
		this.property = property;
	} // setProperty
	
	private String type = null;
	
	/** Class type of each row object. */
	public String getType() {
		return type;
	} // getType
	
	/** Class type of each row object. */
	public void setType(String type) {
		this.type = type;
	} // setType
	
	private String counter = null;
	
	/** Counter variable for current iteration. Set this to a
	 * non-blank name, so the counter will follow each row.
	 * The type of the variable is java.lang.Long.  The counter begins with
	 * a value of zero for the first row, incrementing by one for each row.
	 **/
	public String getCounter() {
		return counter;
	} // getCounter
	
	/** Counter variable for current iteration. Set this to a
	 * non-blank name, so the counter will follow each row.
	 * The type of the variable is java.lang.Long.  The counter begins with
	 * a value of zero for the first row, incrementing by one for each row.
	 **/
	public void setCounter(String counter) {
		this.counter = counter;
	} // setCounter
	
	
	//------------------------------------------------------ Public Methods
	
	
	/**
	 * Save the object identified by our "name" and "property"
	 * attributes in the page context, convert it to an enumeration,
	 * and skip the body of this tag if it is empty.
	 *
	 * @exception JspException if a JSP exception has occurred
	 */
	public int doStartTag() throws JspException {
		Object collection = null;
		
		// Look up the requested bean, and extract it if requested
		Object attribute = pageContext.findAttribute(name);
		// findAttribute searches page, request, session and application scope, in that order.
		if (attribute == null) throw new JspException("Attribute " + name + " not found");
		
		if (property == null) collection = attribute;
		else {
			// Look up the specified property of this bean
			String methodName = "get" + TagUtils.capitalize(property);
			// The property is read through a public no-argument get-method, which may be
			// inherited. Boolean is-getters are not tried.
			Method method = null;
            try {
                method = attribute.getClass().getMethod(methodName);
				collection = method.invoke(attribute);
				
			} catch (NoSuchMethodException e) {
				throw new JspException(name + "." + property + " not found");
			} catch (InvocationTargetException e) {
				throw new JspException("Accessing " + name + "." + property + " produced the error: " + e.getMessage());
			} catch (IllegalAccessException e) {
				throw new JspException("Cannot access " + name + "." + property);
			}
		}
		
		if (collection == null) throw new JspException(name + "." + property + " is null");
		
		// if an array, then convert it to a Vector and iterate it
		if (collection.getClass().isArray()) {
			
			// Arrays are copied into a Vector so that primitive arrays work too: Array.get boxes
			// each element, so int[]{1, 2} yields Integer 1 and Integer 2.
			int length = Array.getLength(collection);
			Vector vector = new Vector(length);
			for (int i = 0; i < length; i++) vector.addElement(Array.get(collection, i));
			
			collection = vector;
		}
		
		// now decide how to iterate
		if (collection instanceof Enumeration) enumeration = (Enumeration)collection;
		else {
			// The order matters: a Hashtable or any other Map yields its values, never its keys or
			// entries. An Iterator or any other type is rejected.
			if (collection instanceof Hashtable) enumeration = ((Hashtable)collection).elements();
			else {
				if (collection instanceof Vector) enumeration = ((Vector)collection).elements();
				else if (collection instanceof Collection) enumeration = Collections.enumeration((Collection)collection);
				else if (collection instanceof Map) enumeration = Collections.enumeration(((Map)collection).values());
				else throw new JspException(collection.toString() + " is not a valid Collection");
			}
		}
		
		// First element and step init
		count = 0;
		// The first element is fetched here, so an empty collection skips the body entirely and
		// never sets the id attribute. The counter is 0 for the first row.
		if (enumeration.hasMoreElements()) {
			Object element = enumeration.nextElement();
			pageContext.setAttribute(id, element);
			if (counter != null) pageContext.setAttribute(counter, new Long(count));
			// EVAL_BODY_TAG has the same value as EVAL_BODY_BUFFERED, so every iteration's output
			// collects in the body content until doEndTag.
			return EVAL_BODY_TAG;
		} else return SKIP_BODY;
	}
	
	/**
	 * Make the next object identified by our "name" and "property"
	 * attributes in the page context.  If there are no more objects
	 * to display, skip the body.
	 */
	public int doAfterBody() {
		
		// Have we displayed all the elements we need to?
		count++; // increment to next counter value
		// count was incremented before this check, so it equals the index of the element set
		// below. For example, the third row gets 2.
		if (enumeration.hasMoreElements()) {
			
			// set the element attribute and iterate again
			
			Object element = enumeration.nextElement();
			pageContext.setAttribute(id, element);
			if (counter != null) pageContext.setAttribute(counter, new Long(count));
			
			return EVAL_BODY_TAG;
		} else return SKIP_BODY;
	}
	
	/** Render the generated result to the output stream. */
	public int doEndTag() throws JspException {
		
		// Render the results of this iteration (if any)
		if (bodyContent != null) {
			// All iterations share one body content, so every row is written out together here.
			// Nothing is written when the body never ran.
			try {
				JspWriter out = getPreviousOut();
				out.print(bodyContent.getString());
			} catch (IOException e) {
				throw new JspException("IO Error");
			}
		}
		
		// All done processing this tag; the attributes stay for a reuse of this handler
		enumeration = null;
		// Only iteration state is cleared; attributes are left for reuse of the handler.
		count = 0;
		return EVAL_PAGE;
	}
}
