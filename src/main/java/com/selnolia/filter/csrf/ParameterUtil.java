package com.selnolia.filter.csrf;

import javax.servlet.http.HttpServletRequest;

/**
 * The parameter strategy: the token travels as a query parameter.
 */
public class ParameterUtil {

    /** @return the url with name=token of the request's session added to its query, before any fragment */
    public static String addCSRFParameter(String url, HttpServletRequest request, CSRFValidator validator, String name) {
	if (url == null) {
	    return null;
	}
	String token = validator.getSecondarySessionId(request.getSession());
	String fragment = "";
	int hash = url.indexOf('#');
	if (hash >= 0) {
	    fragment = url.substring(hash);
	    url = url.substring(0, hash);
	}
	return url + (url.indexOf('?') >= 0 ? "&" : "?") + name + "=" + token + fragment;
    }

}
