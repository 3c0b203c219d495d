package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 *  <p> Base class for tags that render the JSP file of a selnolia
 *  JSP message. The JSP file is looked up and included in doEndTag. </p>
 *  <p> To create a tag that wraps a JSP message, extend this class
 *  and override <code>getMessageType()</code> to return the JSP
 *  message type this tag wraps. </p>
 *
 */

public class cicComponent
extends BodyTagSupport {

    /**
     * Empty by default. Subclasses supply the message type by overriding getMessageType.
     */
    protected String JSPMessageType = "";
    protected JspWriter bodyWriter = null;
    protected ServletRequest selnoliaRequest;
    protected ServletResponse selnoliaResponse;

    public cicComponent() {
    }

    public void release(){

        super.release();
        init();
    }

    protected void init(){
        JSPMessageType = "";
        bodyWriter = null;
        selnoliaRequest = null;
        selnoliaResponse = null;
    }

    /**
     *  Handler method for the Start tag.
     */
    public int doStartTag()
    throws JspException {
        // Request and response are captured here for the include in doEndTag.
        selnoliaRequest = this.pageContext.getRequest();
        selnoliaResponse = this.pageContext.getResponse();
        return super.doStartTag();
    }

    /**
     * Method which returns the selnolia message type to render on this
     * page
     *
     * @return    The value of JSPMessageType
     */
    public String getMessageType(){
        return JSPMessageType;
    }


    /**
     *  Handler method for the End tag.
     */
    public int doEndTag()
    throws JspException {

    	try {

    		JspWriter jspWriter = this.pageContext.getOut();
    		// Flushing first makes page output written so far come before the included JSP's
    		// output, which goes straight through the response.
    		jspWriter.flush();

    		// The JSP path is looked up by message type through the adapter.
    		String resource = ModuleAdapter.getAdapter().getJSPName(getMessageType());
    		RequestDispatcher rd = selnoliaRequest.getRequestDispatcher(resource);
    		rd.include(selnoliaRequest, selnoliaResponse);
    	}
    	catch(IOException e){
    		e.printStackTrace();
    		throw new JspException("I/O exception " + e.getMessage());
    	}
    	catch(Exception ex){
    		ex.printStackTrace(System.err);
    		System.err.println(ex);
    		// Every failure becomes a JspException. init is then skipped, and the fields are
    		// cleared only by release.
    		throw new JspException("Exception " + ex.getMessage());
    	}

        init();	//release all instance variables
    	return EVAL_PAGE;
    }

}
