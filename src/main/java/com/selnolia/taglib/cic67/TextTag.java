package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <p>Localized text tag.</p>
 */

public class TextTag extends BodyTagSupport {
  
  protected cicContainer container = null;
	protected JspWriter bodyWriter = null;
  
  protected String id = null;
  protected String bundle = null;
  protected String localizableText = null;
  protected ArrayList parameters = null;
  protected TextTagModel model = null;
  
  /**
   * reset() also creates the parameter list and model, so neither is ever null before first use.
   */
  public TextTag() {
    reset();
  } // constructor 
  
  
  /** Release all of our member references. */
  public void release() {
    super.release();
    reset();
  } // release

  /**
   * A fresh model is created each use, so a model already handed to a container is not changed by
   * the next use.
   */
  protected void reset() {
    container = null;
    bodyWriter = null;

    id = null;
    bundle = null;
    localizableText = null;
    parameters = new ArrayList();
    model = new TextTagModel();
  } // reset


  public void setId(String id) {
    this.id = id;
  }
  

  public void setBundle(String bundle) {
    this.bundle = bundle;
  }
  

  public void addParameter(String param) {
    parameters.add(param);
  } // addParameter
  
  
  /** If the parent is a container then register ourself with it
   * and defer the tag processing. */
  public int doStartTag() throws JspException {
    
    // add the model to the parent container
    Object obj = getParent();
    // Inside a container the model is registered now and filled in later by doAfterBody. The
    // container writes the text, and this tag writes nothing.
    if ((obj != null)&&(obj instanceof cicContainer)) {
      container = (cicContainer)getParent();
      container.addFormatter(model);
    }
    
    return super.doStartTag();
  } // doStartTag 


  /** Get the body text and use it, with parameters, as input parameters
   * to {@link ModuleAdapter#substituteText}. */
  public int doAfterBody() throws JspException {
		BodyContent body = getBodyContent();
		
		localizableText = body.getString().trim();
    // A blank body becomes a single space before substitution.
    if (localizableText == null) localizableText = new String(" ");
    else if (localizableText.equals("")) localizableText = new String(" "); 
    
    try {
      // Parameters are passed in the order their param tags ended.
      if (parameters.size() > 0) localizableText = ModuleAdapter.getAdapter().substituteText(pageContext, id, localizableText, parameters.toArray(), bundle);
      else localizableText = ModuleAdapter.getAdapter().substituteText(pageContext, id, localizableText, bundle);
      // A null substitution result is stored and written as an empty string.
      if (localizableText == null) localizableText = "";
      model.setLocalizableText(localizableText);
      body.clearBody();
      
      // If we are not the child of a container-type tag, write ourself out
      if (container == null) bodyWriter = getPreviousOut();
      
      return SKIP_BODY;
    } catch (Exception e) {
      throw new JspException(e);
    }
  } // doAfterBody 

  
  /** Return the text when the tag is evaluated.
   * @throws javax.servlet.jsp.JspException */
	public int doEndTag() throws JspException {
    try {
      // If the body never ran, bodyWriter and the text both stay null, and an empty string is
      // written.
      if(container == null) {
        if (bodyWriter != null) bodyWriter.print(localizableText); 
        else if (localizableText == null) pageContext.getOut().write("");
        else pageContext.getOut().write(localizableText);
      }
    } catch (IOException e) {
      throw new JspException("I/O exception " + e.getMessage());
    }
    
    // The parameters are cleared after each use, so they never build up across reuses of the
    // handler.
    reset();
    return EVAL_PAGE;
  } // doEndTag
}
