package com.selnolia.taglib;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.renderer.cicRenderer;
import com.selnolia.taglib.cic.tag.cicComponentBodyTag;

import javax.servlet.jsp.JspException;

/**
 * This JSP tag is used to output text content.  The text in the tag
 * body is the default text, which is substituted by the text found
 * for the tag's id.
 */
public class TextTag extends cicComponentBodyTag {
    
    /**
     * The unique key to use for looking up the substitute text
     */
    protected String id = null;
    
    /**
     * The name of the resource bundle to use for language translation.
     */
    protected String bundle = null;
        
    /**
     * This sets the id for the substitute text content
     *
     * @param id
     */
    public void setId(String id) {
	this.id = id;
    }
    
    /**
     * This sets the name of the resource bundle that supplies the
     * language translation.
     *
     * @param bundle
     */
    public void setBundle(String bundle) {
	this.bundle = bundle;
    }
    
    /**
     * This method is called by a JSP container when the beginning text tag
     * is found.
     *
     * @return int
     * @throws JspException
     */
    public int doStartTag() throws JspException {
	return super.doStartTag();
    }
    
    /**
     * This method processes the text to send along to the underlying
     * component.
     * This method is called by a JSP container when the ending text tag is found.
     *
     * @return int
     * @throws JspException
     */
    public int doEndTag() throws JspException {
	// The body is stored untrimmed as the default text. Without a body "text" stays unset, and the
	// renderer then uses a single space.
	if (bodyContent!=null) 	component.setProperty("text", bodyContent.getString());
	return super.doEndTag();
    }
    
    /**
     * This method sets the tag's properties to the supplied component.
     * 
     * @param c A component with properties
     */
    public void setProperties(Component c) {
	// id and bundle are copied only when set, so unset attributes leave the component's properties
	// untouched.
	super.setProperties(c);
	if (id!=null) {
	    c.setProperty("id", id);
	}
	if (bundle!=null) {
	    c.setProperty("bundle", bundle);
	}
    }
    
    /**
     * This method returns a Component specific to this tag and it's set of capabilities
     * @return A component that can be used with this tag
     */
    protected Component createComponent() {
	// TextTagModel reports that it renders children, so nested text param components stay
	// reachable to TextTagRenderer.
	return new TextTagModel();
    }
    
    /**
     * This method returns the renderer for this tag.
     * 
     * @return cicRenderer
     */
    protected cicRenderer createRenderer() {
	return new TextTagRenderer();
    }
    
}
