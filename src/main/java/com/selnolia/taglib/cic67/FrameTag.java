package com.selnolia.taglib.cic67;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes a frame element with src and name inserted as given. Nothing is written at the end tag.
 */
public class FrameTag extends TagSupport {
   /* Writes an HTML frame element with the given src and name. */
  private String name    = null;
  private String src     = null;
  
  public void release() {
    super.release();
    reset();
  }
  
  protected void reset() {
    this.name    = null;
    this.src     = null;
  }
  
  
  /**
   * This attribute will be used to identify the section of the HTML page to replace with
   * new contents.
   */
   
  public String getName() {
      return this.name;
  }   
    
  public void setName(String s) {
    this.name = s;
  }
   
  /**
   * This attribute will be used to find the page to include inside this frame 
   */
   
  public String getSrc() {
      return this.src;
  }   
    
  public void setSrc(String s) {
      this.src = s;
  }

  public int doStartTag() throws JspException {
    JspWriter writer = pageContext.getOut();
    
    try {
       writer.print ("<frame src=\"" + this.src + "\" name=\"" + this.name + "\">" );
      // The body is written after the frame element.
      return EVAL_BODY_INCLUDE;
    } catch (IOException ioe) {
      throw new JspException ("FrameTag" + name + " failed: " + ioe.toString());
    }
  }

    public int doEndTag() throws JspException {
        // Attributes are cleared after each use, so a reused instance never keeps an earlier name
        // or src.
        reset();
        return EVAL_PAGE;
    }

}
