package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * A JSPCalloutModel includes the JSP registered for its message type when formatted
 * to a page, making itself available to that JSP as a request attribute.
 */
public class JSPCalloutModel implements StreamFormatable {

    protected String JSPMessageType = null;
    protected String formName = null;
    protected Object currentObject  = null;
    /**
     * format(PageContext) uses its argument, not this field.
     */
    protected PageContext pageContext = null;

    public void setJSPMessageType(String s) {
        this.JSPMessageType = s;
    }

    public Object format() {
        // This form gives nothing. The output comes from format(PageContext), which writes
        // straight into the response.
        return null;    
    }
    
    public void format(PageContext pContext) {
        ServletRequest selnoliaRequest = pContext.getRequest();
        ServletResponse selnoliaResponse = pContext.getResponse();
        // passing JSPCallout model as request attribute on servlet callout
        selnoliaRequest.setAttribute ("cic.cicJSPCallout.model", this);
        try {
            // The adapter maps the message type to the JSP path that is included.
            String resource = ModuleAdapter.getAdapter().getJSPName(this.JSPMessageType);
            RequestDispatcher rd = selnoliaRequest.getRequestDispatcher(resource);
            // including the JSP resolved for the message type
            rd.include(selnoliaRequest, selnoliaResponse);
        }
        catch (IOException e) {
            // Failures are printed to standard output and rethrown unchecked, since the method
            // declares no checked exceptions.
            e.printStackTrace(System.out);
            throw new RuntimeException(e);
        }
        catch (Exception ex) {
            ex.printStackTrace(System.out);
            throw new RuntimeException(ex);
        }
    }
    
    public void setCurrentObject(Object obj) {
        currentObject = obj;
    }
    
    public Object getCurrentObject() {
        return currentObject;
    }
    
    public void setFormName(String formName)
    {
        this.formName = formName;
    }
    
    public String getFormName()
    {
        return this.formName;
    }
    
    public void setPageContext(PageContext p) {
        pageContext = p;
    }
}
