package com.selnolia.taglib.cic;

import com.selnolia.api.exception.ICCException;
import com.selnolia.taglib.ModuleAdapter;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * A view tag. It prints out the view based on a mapping provided within the
 * tag.
 */
public class cicComponent extends BodyTagSupport 
{

	/** The type of the message to send */
	protected String JSPMessageType = "";

	/**
	 * Uses BodyTagSupport so that the body can be sent into the JSPBody
	 * container but yet we do not print out the contents of the body
	 */
	protected JspWriter bodyWriter = null;

    protected ServletRequest  selnoliaRequest;

    protected ServletResponse selnoliaResponse;


	/** Constructor */
	public cicComponent()
	{
		super();
	}

	/**
	 * Clean up
	 */
	public void release()
	{
		super.release();
		init();
	}

	/**
	 * Initialize the fields
	 */
	protected void init()
	{
		JSPMessageType = ""; 
		bodyWriter = null; 
		this.selnoliaRequest = null;
		this.selnoliaResponse = null;
	}

	/**
	 * On start we must grab the request and response
	 */
	public int doStartTag() throws JspException 
	{		
		// The request and response captured here are the ones used for the include in doEndTag.
		selnoliaRequest = pageContext.getRequest();
		selnoliaResponse = pageContext.getResponse();
		 			
		return super.doStartTag();
	}

	/**
	 * Return the JSP to dispatch to
	 */
	protected String getJSPName(String messageType) throws ICCException 
	{
		return ModuleAdapter.getAdapter().getJSPName(messageType);
	}

	/** Return the message type */
	public String getMessageType() { return JSPMessageType; }

	/**
	 * Flushes the page writer and includes the JSP mapped to the message type.
	 */
	public int doEndTag() throws JspException 
	{
		// Any failure, including an unmapped message type, is rethrown as a JspException that
		// carries only the message text. The fields are reset only when the include succeeds;
		// otherwise they stay until release.
		try 
		{
			// get out current writer and flush - otherwise its output might
			// interleave with what we are doing.
			JspWriter jspWriter = pageContext.getOut();
			jspWriter.flush();
			
			String resource = getJSPName(getMessageType());
			// included cmd jsp file
			RequestDispatcher rd = selnoliaRequest.getRequestDispatcher(resource);
      rd.include(selnoliaRequest, selnoliaResponse);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			throw new JspException("I/O exception "+e.getMessage());
		}
		catch(Exception ex)
		{
			ex.printStackTrace(System.err);
			System.err.println(ex);
			throw new JspException("Exception "+ex.getMessage());
		}
		// reset the fields for reuse
		init();

		return EVAL_PAGE;
	}
}
