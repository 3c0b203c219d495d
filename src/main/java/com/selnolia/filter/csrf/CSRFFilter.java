/*
 * Servlet filter that compares a secondary session id, carried either as a request parameter or as
 * a semicolon segment of the URI, with the session through a CSRFValidator. doHttpServletFilter
 * wraps the request in CSRFHttpServletRequest, which extracts the token when constructed, and
 * passes a CSRFHttpServletResponse down the chain so that URLs it encodes get the token. Requests
 * with no session, a new session, a valid token, or a GET while post-only mode is on continue
 * normally. A failed check is excused by noCheckSet or checkOnly; otherwise the session is
 * invalidated. initFromParameters must set the validator before any request is validated.
 */
package com.selnolia.filter.csrf;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class CSRFFilter extends AbstractServletFilter {
    static final Logger log = Logger.getLogger(CSRFFilter.class);

    public static final String DEFAULT_PARAMETER_NAME = "_xsid";

    /**
     * initFromParameters overwrites this with the request.parameter.name init value, or with "i"
     * when that is absent or empty, so DEFAULT_PARAMETER_NAME holds only until initialization.
     */
    private String parameterName = DEFAULT_PARAMETER_NAME;
    private CSRFValidator validator;
    private boolean sendError = false;
    private boolean checkOnly = false;
    /**
     * When true, the token is read from a request parameter or a multipart field; when false, it
     * is cut from a semicolon segment of the URI. Post-only mode forces it to true.
     */
    private boolean parameterStrategy = false;
    private boolean noop = false;
    private boolean checkRedirect = false;

    private String noCheckListResourceName;
    /**
     * Values of the cmd request parameter whose failed check is let through, filled both from
     * noCheckList and from the noCheckListResourceName resource.
     */
    private Set noCheckSet = new HashSet();
    private String noCheckList;

    @Override
    protected void doHttpServletFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException {

	// noop bypasses everything, including the request attributes and both wrappers, so later
	// filters see the raw request and response.
	if (noop) {
	    log.warn("CSRF noop=" + noop + ". SKIP");
	    chain.doFilter(request, response);
	    return;
	}
	// Exposed as attributes so that code further down the chain can reach the same validator and
	// parameter name.
	request.setAttribute("csrfValidator", validator);
	request.setAttribute("csrfParameterName", parameterName);

	CSRFHttpServletRequest wrappedRequest = null;
	String contentType = request.getContentType();
	// With parameterStrategy on, the CSRF wrapper's constructor reads a multipart body itself, so
	// multipart requests are first wrapped in MultiReadHttpServletRequest.
	if (contentType != null && contentType.startsWith("multipart/form-data")) {
	    MultiReadHttpServletRequest multiReadRequest = new MultiReadHttpServletRequest(request);
	    wrappedRequest = new CSRFHttpServletRequest(multiReadRequest, parameterName, validator, parameterStrategy);

	} else {
	    wrappedRequest = new CSRFHttpServletRequest(request, parameterName, validator, parameterStrategy);
	}
	wrappedRequest.setCheckRedirect(checkRedirect);

	// getSession(false) never creates a session; with none, or with a brand-new one, there is no
	// token to compare yet, so the request passes with a null id.
	HttpSession session = wrappedRequest.getSession(false);
	String secondarySessionId = null;
	if (session == null) {
	    // no session yet, nothing to validate against
	    if (log.isDebugEnabled()) {
		log.debug("no session, SKIP check");
	    }
	    validSecondarySessionIdReceived(secondarySessionId, wrappedRequest, response, chain);
	    return;
	}
	if (session.isNew()) {
	    // a new session has not handed out a secondary session id yet
	    if (log.isDebugEnabled()) {
		log.debug("CSRF session is new, SKIP check");
	    }
	    validSecondarySessionIdReceived(secondarySessionId, wrappedRequest, response, chain);
	    return;
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF has session sid");
	}

	secondarySessionId = wrappedRequest.getSecondarySessionId();

	// Read on every request; Boolean.valueOf gives false for a missing parameter, so post-only
	// mode is off unless the context sets it to true.
	String value = request.getSession().getServletContext().getInitParameter("csrf.transport.mode.post.only");
	boolean csrfTransportModePostOnly = Boolean.valueOf(value);
	String requestMethodType = request.getMethod();
	// In post-only mode the response wrapper adds no token to URLs, so GET links carry none and
	// pass without a check; other methods are still validated.
	if ("GET".equalsIgnoreCase(requestMethodType) && csrfTransportModePostOnly) {
	    validSecondarySessionIdReceived(secondarySessionId, wrappedRequest, response, chain);
	    return;
	} else if (validate(secondarySessionId, session)) {
	    if (log.isDebugEnabled()) {
		log.debug("CSRF valid value=" + secondarySessionId);
	    }
	    validSecondarySessionIdReceived(secondarySessionId, wrappedRequest, response, chain);
	    return;
	} else {

	    // The cmd exemption is consulted only after a failed check, and an exempted request
	    // continues with its session kept, as with checkOnly.
	    String cmd = request.getParameter("cmd");
	    if (cmd != null && cmd.length() > 0) {
		if (noCheckSet.contains(cmd)) {
		    log.info("CSRF cmd=" + cmd + " is in noCheckSet. SKIP");
		    skipBadSecondarySessionId(wrappedRequest, response, chain);
		    return;
		}
	    }

	    log.warn("CSRF bad value=" + secondarySessionId);
	    if (checkOnly) {
		log.warn("CSRF - checkOnly is set. SKIP");
		skipBadSecondarySessionId(wrappedRequest, response, chain);
	    } else {
		badSecondarySessionIdReceived(secondarySessionId, wrappedRequest, response, chain);
	    }
	}
    }

    /**
     * Continues the chain after a tolerated failure with the wrapped request and a token-adding
     * response, leaving the session alone.
     */
    private void skipBadSecondarySessionId(CSRFHttpServletRequest wrappedRequest, HttpServletResponse response, FilterChain chain)
	    throws IOException, ServletException {

	boolean wrapResponse = true;
	ServletResponse responseToUse;
	if (wrapResponse) {
	    responseToUse = new CSRFHttpServletResponse(wrappedRequest, response);
	} else {
	    responseToUse = response;
	}
	chain.doFilter(wrappedRequest, responseToUse);
    }

    @Override
    protected void initFromParameters() throws ServletException {
	super.initFromParameters();

	String name = null;
	String value = null;

	name = "parameterStrategy";
	value = filterConfig.getServletContext().getInitParameter("csrf.transport.mode.post.only");
	boolean csrfTransportModePostOnly = Boolean.valueOf(value);
	// When csrf.transport.mode.post.only is "true", the filter's own parameterStrategy value is
	// ignored and the parameter strategy is used; otherwise the filter value applies, and an
	// absent value keeps false.
	if (csrfTransportModePostOnly) {
	    parameterStrategy = true;
	} else {
	    value = filterConfig.getInitParameter(name);
	    if (value != null && value.length() > 0) {
		try {
		    parameterStrategy = Boolean.valueOf(value).booleanValue();
		} catch (NumberFormatException e) {
		    parameterStrategy = false;
		}
	    }
	    if (log.isDebugEnabled()) {
		log.debug("CSRF parameterStrategy=" + parameterStrategy);
	    }
	}

	name = "request.parameter.name";
	value = filterConfig.getInitParameter(name);
	if (value != null && value.length() > 0) {
	    // The value "auto" is replaced by a name from InitParametersUtil.autoGenParameterName(2),
	    // which then stays in use for this filter instance.
	    if (value.equals("auto")) {
		value = InitParametersUtil.autoGenParameterName(2);
		if (log.isDebugEnabled()) {
		    log.debug("auto gen request.parameter.name=" + value);
		}
	    }
	    parameterName = value;
	} else {
	    parameterName = "i";
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF parameterName=" + parameterName);
	}

	name = "checkOnly";
	value = filterConfig.getInitParameter(name);
	if (value != null && value.length() > 0) {
	    try {
		checkOnly = Boolean.valueOf(value).booleanValue();
	    } catch (NumberFormatException e) {
		checkOnly = false;
	    }
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF checkOnly=" + checkOnly);
	}

	name = "noop";
	value = filterConfig.getInitParameter(name);
	if (value != null && value.length() > 0) {
	    try {
		noop = Boolean.valueOf(value).booleanValue();
	    } catch (NumberFormatException e) {
		noop = false;
	    }
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF noop=" + noop);
	}

	// A validator from CSRFValidatorUtil is used when one is returned, else DefaultCSRFValidator;
	// any exception is rethrown as ServletException, so filter initialization fails.
	try {
	    validator = CSRFValidatorUtil.instantiateValidator(filterConfig);
	    if (validator == null) {
		validator = new DefaultCSRFValidator();
	    }
	} catch (Exception e) {
	    log.error(e, e);
	    throw new ServletException(e);
	} finally {
	    if (log.isDebugEnabled()) {
		log.debug("CSRF validator=" + validator);
	    }
	}

	name = "noCheckList";
	value = filterConfig.getInitParameter(name);
	if (value != null && value.length() > 0) {
	    noCheckList = value;
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF noCheckList=" + noCheckList);
	}
	// Comma-list entries and the resource entries below go into the same noCheckSet, so both
	// sources combine.
	if (noCheckList != null && noCheckList.length() > 0) {
	    InitParametersUtil.addAsCommaList(noCheckList, noCheckSet);
	}

	name = "checkRedirect";
	value = filterConfig.getInitParameter(name);
	if (value != null && value.length() > 0) {
	    try {
		checkRedirect = Boolean.valueOf(value).booleanValue();
	    } catch (NumberFormatException e) {
		checkRedirect = false;
	    }
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF checkRedirect=" + checkRedirect);
	}

	name = "noCheckListResourceName";
	value = filterConfig.getInitParameter(name);
	if (value != null && value.length() > 0) {
	    noCheckListResourceName = value;
	}
	if (log.isDebugEnabled()) {
	    log.debug("CSRF noCheckListResourceName=" + noCheckListResourceName);
	}
	if (noCheckListResourceName != null && noCheckListResourceName.length() > 0) {
	    try {
		// An IOException reading the resource is only logged, leaving noCheckSet with whatever the
		// comma list supplied.
		InitParametersUtil.addResourceToSet(noCheckListResourceName, filterConfig.getServletContext(), this, noCheckSet);
	    } catch (IOException e) {
		log.warn(e);
	    }
	}

    }

    /**
     * Invalidates any existing session, then either answers 417 Expectation Failed when sendError
     * is set or continues the chain with a token-adding response, so later code runs without the
     * old session.
     */
    protected void badSecondarySessionIdReceived(String secondarySessionId, CSRFHttpServletRequest request, HttpServletResponse response,
	    FilterChain chain) throws IOException, ServletException {
	HttpSession session = request.getSession(false);
	if (session != null) {
	    log.warn("CSRF check failed, will invalidate current session.");
	    session.invalidate();
	} else {
	    log.warn("CSRF check failed, no session");
	}
	if (sendError) {
	    response.sendError(HttpServletResponse.SC_EXPECTATION_FAILED);
	} else {
	    chain.doFilter(request, new CSRFHttpServletResponse(request, response));
	}
    }

    protected void validSecondarySessionIdReceived(String secondarySessionId, CSRFHttpServletRequest request, HttpServletResponse response,
	    FilterChain chain) throws IOException, ServletException {
	chain.doFilter(request, new CSRFHttpServletResponse(request, response));
    }

    /**
     * A null token fails without consulting the validator; a missing validator is raised as a
     * ServletException.
     */
    protected boolean validate(String secondarySessionId, HttpSession session) throws ServletException {
	if (validator == null) {
	    throw new ServletException("CSRFValidator is null");
	}
	if (secondarySessionId == null) {
	    return false;
	}
	return validator.validate(secondarySessionId, session);
    }

}
