/*
 * Request wrapper that extracts the secondary session id once, in its constructor, and then serves
 * it, hides it from the URI and path info in semicolon mode, and adds it to outgoing URLs. With
 * parameterStrategy the token comes from the named parameter or, for multipart bodies, from a
 * line-by-line scan of the body; otherwise SemiColonUtil cuts it out of the request URI. The
 * filter calls getSecondarySessionId, and CSRFHttpServletResponse calls addCSRFToken and
 * checkRedirect.
 */
package com.selnolia.filter.csrf;

import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.log4j.Logger;

public class CSRFHttpServletRequest extends HttpServletRequestWrapper {

    private static final Logger log = Logger.getLogger(CSRFHttpServletRequest.class);
    private String parameterName;
    private String secondarySessionId;
    private boolean parameterStrategy = true;
    private CSRFValidator validator;
    private boolean checkRedirect = false;

    private String begBoundary = null;
    private String endBoundary = null;

    public boolean isCheckRedirect() {
	return checkRedirect;
    }

    public void setCheckRedirect(boolean checkRedirect) {
	this.checkRedirect = checkRedirect;
    }

    /**
     * Example: "multipart/form-data; boundary=XyZ" yields begBoundary "--XyZ" and endBoundary
     * "--XyZ--", where 9 is the length of "boundary=". Returns false when the header has no
     * boundary.
     */
    protected boolean validateBoundary() {
	String contentType = getContentType();
	int boundaryIndex = contentType.indexOf("boundary=");
	if (boundaryIndex == -1) {
	    return false;
	}
	begBoundary = contentType.substring(boundaryIndex + 9);
	begBoundary = "--" + begBoundary;
	endBoundary = begBoundary + "--";
	return true;
    }

    /**
     * Tracks whether the coming lines are a header block, a field value or a file part, and
     * returns as soon as the first value line of a field named parameterName (case-insensitive) is
     * read; otherwise returns "", as it also does with no boundary or on IOException.
     */
    public String getSecondarySessionIdFromMultipartFormData(HttpServletRequest request) {
	if (!validateBoundary()) {
	    return "";
	}
	ServletInputStream in = null;
	try {
	    in = request.getInputStream();
	    int result = 0;
	    byte[] fileBytes = new byte[8192];
	    // read Multipart
	    boolean expectingBlank = false;
	    boolean expectingFile = false;
	    boolean expectingValue = false;
	    boolean expectingContentType = false;
	    boolean expectingFormValue = false;
	    String keyName = null;
	    String keyValue = null;
	    while ((result = in.readLine(fileBytes, 0, fileBytes.length)) != -1) {
		// A line of at most two bytes, the CRLF after part headers, is skipped once when a blank
		// is expected.
		if (result <= 2 && expectingBlank) {
		    expectingBlank = false;
		    continue;
		}
		String fileBuf = new String(fileBytes, 0, result, "UTF8");
		if (fileBuf.startsWith(begBoundary)) {
		    expectingFile = false;
		    expectingValue = false;
		    expectingContentType = false;
		    expectingBlank = false;
		} else if (fileBuf.startsWith(endBoundary)) {
		    expectingBlank = true;
		    expectingFile = false;
		    expectingValue = false;
		    expectingContentType = false;
		} else if (fileBuf.startsWith("Content-Disposition")) {
		    // may be name="inFile" ; filename="abc.txt"
		    int begName = fileBuf.indexOf("name=\"");
		    // Example: from form-data; name="_xsid" the name starts six characters after name="
		    // and keyName becomes _xsid; a part without filename= is a plain field whose value
		    // follows the blank line.
		    int endName = fileBuf.indexOf("\"", begName + 6);
		    keyName = fileBuf.substring(begName + 6, endName);
		    int begFile = fileBuf.indexOf("filename=\"");
		    if (begFile == -1) {
			expectingBlank = true;
			expectingValue = true;
		    }
		} else if (fileBuf.startsWith("Content-Type")) {
		    // A part header Content-Type marks a file part; with expectingFile set, its content
		    // lines are not collected until the next boundary.
		    expectingBlank = true;
		    expectingFile = true;
		} else if (!expectingFile) {
		    fileBuf = fileBuf.substring(0, fileBuf.length() - 2); // strip the trailing line break
		    if (fileBuf != null) {
			if (keyValue == null) {
			    keyValue = fileBuf;
			} else {
			    keyValue = keyValue.concat("\n" + fileBuf);
			}
		    }
		    if (parameterName.equalsIgnoreCase(keyName)) {
			return keyValue;
		    }
		}
		// keyName survives only while a field value or a file part is pending; otherwise it is
		// cleared after each line so a stale name cannot match later text.
		if (!(expectingValue || expectingFile)) {
		    keyValue = null;
		    keyName = null;
		}
	    }
	    return "";
	} catch (IOException e) {
	    e.printStackTrace();
	    return "";
	}
    }

    /**
     * The token is extracted once here and never recomputed; the multipart scan reads the input
     * stream of the request passed in.
     */
    public CSRFHttpServletRequest(HttpServletRequest request, String parameterName, CSRFValidator validator, boolean parameterStrategy) {
	super(request);
	this.parameterName = parameterName;
	this.validator = validator;
	this.parameterStrategy = parameterStrategy;
	if (parameterStrategy) {
	    String contentType = request.getContentType();
	    if (contentType != null && contentType.startsWith("multipart/form-data")) {
		secondarySessionId = getSecondarySessionIdFromMultipartFormData(request);
	    } else {
		secondarySessionId = request.getParameter(this.parameterName);
	    }
	    if (log.isDebugEnabled()) {
		log.debug("# parameter secondarySessionId=" + secondarySessionId);
	    }
	} else {
	    StringBuffer deletedValue = new StringBuffer();
	    String uri = request.getRequestURI();
	    // Only deletedValue, which receives the removed segment, is used here; the stripped URI is
	    // recomputed on each getRequestURI call.
	    SemiColonUtil.stripSecondarySessionId(uri, parameterName, deletedValue);
	    secondarySessionId = SemiColonUtil.parseDeletedValue(deletedValue);
	    if (log.isDebugEnabled()) {
		log.debug("# semi-colon deletedValue=" + deletedValue);
		log.debug("# semi-colon secondarySessionId=" + secondarySessionId);
	    }
	}
    }

    /**
     * Return the secondary session id, or null.
     */
    public String getSecondarySessionId() {
	if (log.isDebugEnabled()) {
	    log.debug("CSRF secondarySessionId=" + secondarySessionId);
	}
	return secondarySessionId;
    }

    @Override
    public String getRequestURI() {
	String uriString = null;
	if (parameterStrategy) {
	    uriString = super.getRequestURI();
	} else {
	    // In semicolon mode SemiColonUtil removes the token segment so downstream code does not
	    // see it, and a null URI stays null; getPathInfo does the same.
	    String value = super.getRequestURI();
	    String strippedValue = null;
	    if (value == null) {
		strippedValue = null;
	    } else {
		StringBuffer deletedValue = new StringBuffer();
		strippedValue = SemiColonUtil.stripSecondarySessionId(value, parameterName, deletedValue);
	    }
	    if (log.isDebugEnabled()) {
		log.debug("# semi-colon uri=" + value);
		log.debug("# semi-colon strippedURI=" + strippedValue);
	    }
	    uriString = strippedValue;
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF getRequestURI(), uri=" + uriString);
	}
	return uriString;
    }

    @Override
    public String getPathInfo() {
	String pathInfo = null;
	if (parameterStrategy) {
	    pathInfo = super.getPathInfo();
	} else {
	    String value = super.getPathInfo();
	    String strippedValue = null;
	    if (value == null) {
		strippedValue = null;
	    } else {
		StringBuffer deletedValue = new StringBuffer();
		strippedValue = SemiColonUtil.stripSecondarySessionId(value, parameterName, deletedValue);
	    }
	    if (log.isDebugEnabled()) {
		log.debug("# semi-colon pathInfo=" + value);
		log.debug("# semi-colon strippedPathInfo=" + strippedValue);
	    }
	    pathInfo = strippedValue;
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF getPathInfo(), pathInfo=" + pathInfo);
	}
	return pathInfo;
    }

    /**
     * Add the secondary session id.
     */
    public String addCSRFToken(String urlString) {
	// Called by CSRFHttpServletResponse; it uses ParameterUtil or SemiColonUtil to match the
	// strategy the constructor reads the token back with.
	String newUrlString = urlString;
	if (parameterStrategy) {
	    newUrlString = ParameterUtil.addCSRFParameter(urlString, this, validator, parameterName);
	} else {
	    newUrlString = SemiColonUtil.addCSRFParameter(urlString, this, validator, parameterName);
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF original urlString=" + urlString);
	    log.debug("CSRF newUrlString=" + newUrlString);
	}
	return newUrlString;
    }

    public String checkRedirect(String location) {
	// Used by CSRFHttpServletResponse.sendRedirect when checkRedirect is set; it warns whenever
	// replaceAllCRLF changed the location.
	String newLocation = SplitResponseUtil.replaceAllCRLF(location);
	if (log.isDebugEnabled()) {
	    log.debug("location=" + location);
	    log.debug("newLocation=" + newLocation);
	}
	if (newLocation.compareToIgnoreCase(location) != 0) {
	    log.warn("Location header has CRFL pair, location=" + location);
	}
	return newLocation;
    }

}
