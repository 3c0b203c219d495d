package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Renders the selnolia message named by name in place, passing the body's "name=value&name=value"
 * text plus height and width as parameters. If that fails, the ErrorWidget message is rendered
 * with the stack trace. If that also throws, the error is logged and an empty placeholder table is
 * written.
 */
public class WidgetTag extends BodyTagSupport {
    private static final Logger log = LogManager.getLogger(WidgetTag.class);
	private static final Logger logger = log;

    protected String name = null;
    protected String height = null;
    protected String width = null;
    protected String params = null;

    protected JspWriter bodyWriter = null;

    protected static final String ErrorWidgetMessageType = "ErrorWidget";
    protected static final String WidgetParamSeparator = "&";
    protected static final String WidgetNameValueSeparator = "=";

    public void release()
    {
	    super.release();
	    reset();
    }

    /**
     *  Clears all attribute and state fields.
     */
    protected void reset()
    {
		name = null;
		height = null;
		width = null;
		params = null;

		bodyWriter = null;
    }

  /**
   *  Sets the message type of the selnolia message to be rendered on the page
   *
   * @param  name  The new Name value
   */
    public void setName(String name)
    {
		this.name = name;
    }

  /**
   *  Sets the height of the widget
   *
   * @param  height  The new Height value
   */
    public void setHeight(String height)
    {
      this.height = height;
    }

  /**
   *  Sets the width of the widget
   *
   * @param  width  The new Width value
   */
    public void setWidth(String width)
    {
      this.width = width;
    }

    /**
     *  Handler method for the tag body; stores the body text as the widget parameters.
     */
    public int doAfterBody()
        throws JspException
    {
		BodyContent body = getBodyContent();
		// A body of only whitespace is treated the same as no body: params stays null and the
		// parameter table comes out empty.
		params = body.getString().trim();

		if (params != null && params.equals(""))
			params = null;

		// The body text is only read as parameters. Clearing the buffer keeps it from being
		// emitted.
		body.clearBody();

		//
		// hang on to the enclosing writer so errors can be
		// written outside of the body content
		//
		bodyWriter = getPreviousOut();

		//
		// to get out of this method
		//
		return SKIP_BODY;
    }

    /**
     *  Handler method for the End tag.
     */
    public int doEndTag()
      throws JspException
    {
	ServletRequest selnoliaRequest = null;
	ServletResponse selnoliaResponse = null;
	
      try
      {
          selnoliaRequest = getSelnoliaRequest();
          selnoliaResponse = getSelnoliaResponse();

          try
          {
          String messageType = name;

          Hashtable paramHash = new Hashtable();
          paramHash = splitParamsIntoHashtable();
          // Height and width are added after the body parameters, so the tag attributes replace
          // any height or width given in the body.
          paramHash = putHeightAndWidthInHashtable(paramHash);

          ModuleAdapter.getAdapter().localRedirect(selnoliaRequest, selnoliaResponse,
        		  messageType, paramHash);


	  }
	  catch (Exception e)
	  {
            //render the error widget with the stack trace
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stack = sw.toString();

            // Any failure while building parameters or redirecting lands here. The error widget
            // gets the stack trace under the key "exception". If this redirect also throws, the
            // outer catch logs it and prints the placeholder table.
            Hashtable errorHashtable = new Hashtable();
            errorHashtable.put("exception", stack);

            ModuleAdapter.getAdapter().localRedirect(selnoliaRequest, selnoliaResponse,
        		  ErrorWidgetMessageType, errorHashtable);

	  }
      }
      catch (Exception e)
      {
	  StringWriter sw = new StringWriter();
	  PrintWriter pw = new PrintWriter(sw);
	  e.printStackTrace(pw);
          String stack = sw.toString();

	  // The stack trace is logged as one error message before the placeholder is written.
	  logger.error(stack);

	  //just make the error table
	  printOutErrorTable();
      }

	  //
	  // cleanup
	  //
	  reset();

	  //
	  // instruct the containers to continue on.
	  //
	  return EVAL_PAGE;
    }


  /**
   * Returns a pointer to the selnolia request object stored in pageContext
   *
   * @return  The selnolia request object
   */
    protected javax.servlet.ServletRequest getSelnoliaRequest()
    {
      return this.pageContext.getRequest();
    }


  /**
   * Returns a pointer to the selnolia response object stored in pageContext
   *
   * @return  The selnolia response object
   */
    protected javax.servlet.ServletResponse getSelnoliaResponse()
    {
      return this.pageContext.getResponse();
    }


  /**
   *  A method that grabs the previously stored 'height' and 'width'
   *  strings and stores them onto the given hashtable
   *
   * @param  paramHashtable  The hashtable to add the 'height' & 'width' Strings
   *      to
   * @return                 The updated paramHashtable
   */
    protected final Hashtable putHeightAndWidthInHashtable(Hashtable paramHashtable)
    {
      // Null attributes are left out because Hashtable throws on a null value.
      if (this.height != null)
        paramHashtable.put("height", this.height);
      if (this.width != null)
        paramHashtable.put("width", this.width);
      return paramHashtable;
    }


  /**
   *  A method that splits apart a string to use in populating a hashtable
   *
   * @return    The filled hashtable
   */
    protected final Hashtable splitParamsIntoHashtable()
    {
        // Example: "a=1 & b=x%20y" gives {a=1, b=x y}. A pair with no value ("a" or "a=") is
        // skipped. "a==1" gives a=1 because repeated separators collapse. In "a=1=2" everything
        // after the second token is dropped. For a repeated name the last value wins.
        Hashtable paramHashtable = new Hashtable();

        if (this.params != null)
        {
	    //
	    // default the widget param separator to the ampersand
	    //
            StringTokenizer tokenizer = new StringTokenizer(this.params, WidgetParamSeparator);

            // The count is taken once, before the loop consumes tokens.
            int numberOfTokens = tokenizer.countTokens();

            for (int i = 0; i < numberOfTokens; i++)
            {
                String paramNameValuePair = tokenizer.nextToken().trim();

                StringTokenizer paramTokenizer = new StringTokenizer(paramNameValuePair, WidgetNameValueSeparator);

                String tempName = null;
                String tempValue = null;
                if (paramTokenizer.countTokens() >= 1)
                    tempName = paramTokenizer.nextToken().trim();
                if (paramTokenizer.countTokens() >= 1)
                    tempValue = paramTokenizer.nextToken().trim();

                if (tempName != null && tempValue != null){
                	try {
						// Decoding comes after splitting, so %26 and %3D stay inside a value
						// instead of splitting it. A '+' becomes a space. A malformed % sequence
						// throws IllegalArgumentException, which is not caught here and reaches
						// doEndTag's inner catch.
						tempValue = URLDecoder.decode(tempValue,"UTF-8");
					} catch (UnsupportedEncodingException e) {
						// UTF-8 is a charset every Java platform must support. If this ever ran,
						// the value would be stored undecoded.
						log.error(e);
					}
                    paramHashtable.put(tempName, tempValue);
                }
            }
        }

      return paramHashtable;
    }

  /**
   * A method that spits out an html table with no text, this is
   * just meant as an error image
   */
    protected void printOutErrorTable()
    {
      // The placeholder is a 500-pixel-wide borderless table of eight empty rows.
      String tableOpenLine = "<table border=\"0\" width=\"500\" cellspacing=\"0\" cellpadding=\"0\">";
      String tableBodyLine = "<tr><td>&nbsp;</td></tr>";
      String tableCloseLine = "</table>";

      try
      {
        // bodyWriter is set only when doAfterBody ran, so a tag without a body writes to the
        // page's own out.
        if (bodyWriter != null)
        {
          //
          // The tag had a body, so write to the writer saved in doAfterBody
          //
          bodyWriter.print(tableOpenLine);
          for (int i = 0; i < 8; i++)
          {
            bodyWriter.print(tableBodyLine);
          }
          bodyWriter.print(tableCloseLine);
        }
        else
        {
          //
          // No body was processed, so write to the page's out
          //
          this.pageContext.getOut().write(tableOpenLine);
          for (int i = 0; i < 8; i++)
          {
            this.pageContext.getOut().write(tableBodyLine);
          }
          this.pageContext.getOut().write(tableCloseLine);
        }

      }
      catch (IOException e)
      {
        // A write failure is only logged, so doEndTag still returns EVAL_PAGE.
        logger.warn("Widget Error Occurred with exception " + e);
      }

    }

}
