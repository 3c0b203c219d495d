/*
 * Response wrapper that adds the secondary session id to every URL it encodes, through its paired
 * CSRFHttpServletRequest, unless the context init parameter csrf.transport.mode.post.only is true.
 * When the request's checkRedirect flag is set, it also passes redirect locations through the
 * request's checkRedirect.
 */
package com.selnolia.filter.csrf;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.log4j.Logger;

public class CSRFHttpServletResponse extends HttpServletResponseWrapper {

    private static final Logger log = Logger.getLogger(CSRFHttpServletResponse.class);
    /**
     * Holds the filter's request wrapper; token adding and redirect checking are delegated to it.
     */
    private CSRFHttpServletRequest request;

    public CSRFHttpServletResponse(CSRFHttpServletRequest request, HttpServletResponse response) {
	super(response);
	this.request = request;
    }

    protected String addCSRFToken(String urlString) {
	return request.addCSRFToken(urlString);
    }

    @Override
    public String encodeRedirectUrl(String url) {
	// All four encode methods let the wrapped response encode first and then add the token unless
	// post-only mode is on; request.getSession() creates a session if none exists.
	String urlString = super.encodeRedirectUrl(url);
	String value = request.getSession().getServletContext().getInitParameter("csrf.transport.mode.post.only");
	boolean csrfTransportModePostOnly = Boolean.valueOf(value);
	if (!csrfTransportModePostOnly) {
	    urlString = addCSRFToken(urlString);
	}
	return urlString;
    }

    @Override
    public String encodeRedirectURL(String url) {
	String urlString = super.encodeRedirectURL(url);

	String value = request.getSession().getServletContext().getInitParameter("csrf.transport.mode.post.only");
	boolean csrfTransportModePostOnly = Boolean.valueOf(value);
	if (!csrfTransportModePostOnly) {
	    urlString = addCSRFToken(urlString);
	}
	return urlString;
    }

    @Override
    public String encodeUrl(String url) {
	String urlString = super.encodeUrl(url);
	String value = request.getSession().getServletContext().getInitParameter("csrf.transport.mode.post.only");
	boolean csrfTransportModePostOnly = Boolean.valueOf(value);
	if (!csrfTransportModePostOnly) {
	    urlString = addCSRFToken(urlString);
	}
	return urlString;
    }

    /**
     * Sets the secondary session id parameter in the call back url.
     */
    @Override
    public String encodeURL(String url) {
	String urlString = super.encodeURL(url);
	String value = request.getSession().getServletContext().getInitParameter("csrf.transport.mode.post.only");
	boolean csrfTransportModePostOnly = Boolean.valueOf(value);
	if (!csrfTransportModePostOnly) {
	    urlString = addCSRFToken(urlString);
	}
	return urlString;
    }

    @Override
    public void sendRedirect(String location) throws IOException {

	if (log.isDebugEnabled()) {
	    log.debug("> sendRedirect, location=" + location);
	}

	// The filter copies this flag into the request wrapper from its checkRedirect init parameter.
	boolean checkRedirect = request.isCheckRedirect();

	if (log.isDebugEnabled()) {
	    log.debug("checkRedirect=" + checkRedirect);
	}

	if (checkRedirect) {
	    location = request.checkRedirect(location);
	}

	super.sendRedirect(location);

    }

    @Override
    public void addHeader(String name, String value) {

	// Only adds debug logging before delegating.
	if (log.isDebugEnabled()) {
	    log.debug("> addHeader, name=" + name + ", value=" + value);
	}

	super.addHeader(name, value);
    }

}
