package com.selnolia.taglib;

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
 * <code>WidgetTag</code> is the base class for widget tags.
 *
 */
public class WidgetTag extends BodyTagSupport {

    private static final Logger log = LogManager.getLogger(WidgetTag.class);

    /** An identifier for the widget; used as the message type
     * for the redirect.
     */
    protected String name = null;

    protected String height = null;

    protected String width = null;

    protected String params = null;

    /**
     * Writer enclosing the body, captured in doAfterBody. It stays null when the body is never
     * evaluated, and printOutErrorTable then writes to pageContext.getOut().
     */
    protected JspWriter bodyWriter = null;

    /**
     * Message type redirected to when the widget fails; it receives the stack trace under
     * "exception".
     */
    protected static final String ErrorWidgetMessageType =
        "ErrorWidget";

    /**
     * StringTokenizer treats each character of these strings as a delimiter and collapses runs of
     * them, so "a=1&&b=2" yields two pairs.
     */
    protected static final String WidgetParamSeparator = "&";

    protected static final String WidgetNameValueSeparator = "=";

    public void release() {
        super.release();
        reset();
    }

    /**
     * Also clears bodyWriter; runs at the end of every doEndTag as well as on release.
     */
    protected void reset() {
        name = null;
        height = null;
        width = null;
        params = null;
        bodyWriter = null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /** Tasks that must be completed after the body is processed.
     *
     * @return SKIP_BODY
     * @throws JspException
     */
    public int doAfterBody() throws JspException {
        // get the tag body
        BodyContent body = getBodyContent();
        // get the params specified in the body
        params = body.getString().trim();
        // are there really any specified parameters
        if ("".equals(params)) {
            // A whitespace-only body means no parameters. Without a body this method is not called
            // and params stays null from reset.
            params = null;
        }
        // clear the buffer so that nothing more is output to the user
        body.clearBody();

        // remember the enclosing writer for error output
        bodyWriter = getPreviousOut();
        // The body is evaluated once only.
        return SKIP_BODY;
    }

    /** Uses message and parameters set in properties of JSP tag
     * to redirect to a message type that will output all the
     * content necessary for the widget.
     *
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspException {

        // Catches what the inner handler cannot: failing to get the request or response, or the
        // error redirect failing too. If no adapter is found, both redirects fail and the
        // placeholder table is printed.
        try
        {
            ServletRequest selnoliaRequest = getSelnoliaRequest();
            ServletResponse selnoliaResponse = getSelnoliaResponse();

            try
            {
                String messageType = name;
                Hashtable paramHash = splitParamsIntoHashtable();
                // Added after the body parameters, so a body "height=1" is overridden by the
                // height attribute.
                paramHash = putHeightAndWidthInHashtable(paramHash);
                ModuleAdapter.getAdapter().localRedirect(selnoliaRequest, selnoliaResponse,
                                                         messageType, paramHash);
            }
            // catch any exception that was thrown during the message process
            catch (Exception e)
            {
                // The full stack trace is passed to the error widget as a string.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                String stack = sw.toString();

                Hashtable errorHashtable = new Hashtable();
                errorHashtable.put("exception", stack);

                ModuleAdapter.getAdapter().localRedirect(selnoliaRequest, selnoliaResponse,
                                                         ErrorWidgetMessageType, errorHashtable);
            }
        }
        // catch all exceptions
        catch (Exception e)
        {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stack = sw.toString();

            // The error goes only to the log; the page gets the placeholder table.
            log.error(stack);

            printOutErrorTable();
        }

        // Runs after either outcome, so no field carries over to the next use of this handler.
        reset();
        // EVAL_PAGE instructs the JSP engine to continue processing the JSP page.
        return EVAL_PAGE;
    }


    /**
     * Overridable hook for the request passed to the redirect.
     */
    protected ServletRequest getSelnoliaRequest() {
        return pageContext.getRequest();
    }

    protected ServletResponse getSelnoliaResponse() {
        return pageContext.getResponse();
    }

    /** Place the dimensions of the widget into the hashtable
     * for passing to the widget for rendering. If no height
     * was given omit putting it in the hashtable. Ditto for width.
     *
     * @param paramHashtable
     * @return the paramHashtable enhanced with width and height.
     */
    protected final Hashtable putHeightAndWidthInHashtable(Hashtable paramHashtable) {

        // A missing attribute is left out; an empty string is still put.
        if (height != null) {
            paramHashtable.put("height", height);
        }
        if (width != null) {
            paramHashtable.put("width", width);
        }
        return paramHashtable;

    }

    /** Parse the string of all parameters for the tag and split
     * the parameters into individual name value pairs that
     * are then placed in a hashtable. The format of the
     * parameters string must be as follows:
     * param=some text&param1=some other test ...
     * where &param= indicates the beginning of the next
     * parameter and the url reserved characters in the
     * string must be encoded properly.
     *
     * If no params are given, an empty hashtable is returned.
     * Parameters without a name or a value are ignored. If the
     * same parameter is given more than once, the last value wins.
     *
     * @return the paramsHashtable
     */
    protected final Hashtable splitParamsIntoHashtable() {
        // Example: "a=1&b=x%20y&c&a=2" gives {a=2, b="x y"}. "c" has no value and is dropped, and
        // the later "a" wins.
        Hashtable paramHashtable = new Hashtable();
        if (params != null) {
            // split the string into the different parameters
            StringTokenizer tokenizer = new StringTokenizer(params, WidgetParamSeparator);
            // Counted once before the loop; nextToken is then called exactly that many times.
            int numberOfTokens = tokenizer.countTokens();

            // iterate through all the tokens and place them into the hashtable
            for (int i = 0; i < numberOfTokens; i++) {
                String paramNameValuePair = tokenizer.nextToken().trim();
                // split name and value
                StringTokenizer paramTokenizer = new StringTokenizer(paramNameValuePair, WidgetNameValueSeparator);
                // check for the validity of the number of tokens
                String tempName = null;
                String tempValue = null;
                if (paramTokenizer.countTokens() >= 1) {
                    tempName = paramTokenizer.nextToken().trim();
                }
                if (paramTokenizer.countTokens() >= 1) {
                    // Only the first two tokens are used: "a=b=c" gives name a, value b, and c is
                    // dropped.
                    tempValue = paramTokenizer.nextToken().trim();
                }

                // check for validity of the parameters
                if (tempName != null && tempValue != null) {
                    try {
                        // Decoding runs after splitting, so %26 and %3D in a value come out as a
                        // literal & and =. '+' becomes a space. Names are not decoded. A malformed
                        // escape such as "%zz" throws IllegalArgumentException, which reaches
                        // doEndTag and leads to the error widget.
                        tempValue = URLDecoder.decode(tempValue, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        log.error(e);
                    }
                    paramHashtable.put(tempName, tempValue);
                }
            }
        }
        return paramHashtable;
    }
    
    /** Print out an empty placeholder table in place of a widget
     * that could not be rendered.
     */
    protected void printOutErrorTable() {

        // Placeholder of eight empty rows, 500 pixels wide with no border.
        String tableOpenLine = "<table border=\"0\" width=\"500\" cellspacing=\"0\" cellpadding=\"0\">";
        String tableBodyLine = "<tr><td>&nbsp;</td></tr>";
        String tableCloseLine = "</table>";

        try {
            if (bodyWriter != null) {
                bodyWriter.print(tableOpenLine);
                for (int i = 0; i < 8; i++)
                    bodyWriter.print(tableBodyLine);
                bodyWriter.print(tableCloseLine);
            } else {
                pageContext.getOut().write(tableOpenLine);
                for (int i = 0; i < 8; i++)
                    pageContext.getOut().write(tableBodyLine);
                pageContext.getOut().write(tableCloseLine);
            }
        } catch (IOException e) {
            // A write failure is only logged; the page continues.
            log.warn("Widget Error Occurred with exception " + e);
        }

    }


}
