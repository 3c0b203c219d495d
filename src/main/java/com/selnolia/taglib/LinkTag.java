/*
 * Builds a link through a LinkModel: the app, cmd and forwardParam attributes go straight into the
 * model, the trimmed body text becomes its param, and doEndTag adds the current request, formats
 * the model and writes the result. A new LinkModel is created in the constructor and again at
 * every reset, so settings do not carry over between uses of one instance.
 */
package com.selnolia.taglib;

import com.selnolia.taglib.cic.LinkModel;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class LinkTag extends BodyTagSupport
{
    protected LinkModel linkData = null;
    protected String param = null;
    protected JspWriter bodyWriter = null;

    //
    // constructor
    //
    public LinkTag()
    {
      super();
      this.linkData = new LinkModel();
    }

    public void release()
    {
      super.release();
      reset();
    }


    protected void reset()
    {
      param = null;
      bodyWriter = null;
      this.linkData = new LinkModel();
    }

    public int doAfterBody() throws JspException
    {
      BodyContent body = getBodyContent();
      param = body.getString();
      param = param.trim();

      // An all-whitespace body is stored as null, so the model receives no parameter rather than
      // an empty one.
      if (param != null && param.equals(""))
        param = null;

      body.clearBody();
      // Saving the enclosing writer lets doEndTag print to it; when the tag has no body,
      // doAfterBody does not run and bodyWriter stays null.
      bodyWriter = getPreviousOut();
      return SKIP_BODY;
    }



    protected void prepareLinkData()
    {
      linkData.setRequest((HttpServletRequest) pageContext.getRequest());
      linkData.setParam(param);
    }

    public int doEndTag() throws JspException
    {
      try {
        // The request and param are attached only at end-tag time, after the body has run and
        // param is known.
        prepareLinkData();
        String encodedURL = (String) linkData.format();
        if (bodyWriter != null)
          bodyWriter.print(encodedURL);
        else
          pageContext.getOut().write(encodedURL);
      } catch (IOException ioe) {
        throw new JspException("I/O exception " + ioe.getMessage());
      }

      // Resetting after the write gives the next use a new LinkModel with no leftover param or
      // writer.
      reset();
      return EVAL_PAGE;
    }

    //
    // Setters
    //
    public void setApp(String app)
    {
      linkData.setApp(app);
    }

    public void setCmd(String cmd)
    {
      linkData.setCmd(cmd);
    }

    public void setForwardParam(boolean forwardParam)
    {
      linkData.setForwardParam(forwardParam);
    }

    public void setForwardParam(String forwardParam)
    {
      // Parses the text with Boolean's String constructor, which yields true only for "true" in
      // any letter case.
      linkData.setForwardParam(new Boolean(forwardParam));
    }

}
