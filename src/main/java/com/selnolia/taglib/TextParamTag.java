package com.selnolia.taglib;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.renderer.cicRenderer;
import com.selnolia.taglib.cic.tag.cicComponentBodyTag;

/**
 * This class is the tag handler for the TextParam tag library.
 *
 */
public class TextParamTag extends cicComponentBodyTag {

	/**
	 * This method processes the text to send along to the underlying component.  The text
	 * is used to support legacy substitute text parameter usage.
	 * This method is called by a JSP container when the ending textparam tag is found.
	 */
	public int doEndTag() throws javax.servlet.jsp.JspException {
		//process the parameter text
		if (bodyContent!=null) {
			// Surrounding whitespace is dropped; a blank body sets no param, so the text tag
			// ignores it.
			String param = bodyContent.getString().trim();
			// Set before super.doEndTag runs, so the component holds the param when the base class
			// finishes.
			if (param!=null && param.trim().length()!=0)	component.setProperty("param", param);
		}
		return super.doEndTag();
	}
	
	/**
	 * This method creates a TextParamComponent
	 */
	protected Component createComponent() {
		return new TextParamComponent();
	}
	
	
	/**
	 * Anonymous subclass with no overrides; the base renderer's behaviour is used unchanged.
	 */
	protected cicRenderer createRenderer() { return new cicRenderer() { }; }

}
