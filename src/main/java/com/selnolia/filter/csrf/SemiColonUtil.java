package com.selnolia.filter.csrf;

import javax.servlet.http.HttpServletRequest;

/**
 * The ';' strategy: the token travels as a path parameter ";name=token" at the end of the path.
 */
public class SemiColonUtil {

    /**
     * @return the uri without its ";name=value" path parameter, which is appended to deleted
     */
    public static String stripSecondarySessionId(String uri, String name, StringBuffer deleted) {
	String key = ";" + name + "=";
	int start = uri.indexOf(key);
	if (start == -1) {
	    return uri;
	}
	int end = start + key.length();
	while (end < uri.length() && ";?#/".indexOf(uri.charAt(end)) == -1) {
	    end++;
	}
	deleted.append(uri.substring(start, end));
	return uri.substring(0, start) + uri.substring(end);
    }

    /** @return the value of a path parameter that stripSecondarySessionId deleted, or null when none was */
    public static String parseDeletedValue(StringBuffer deleted) {
	int index = deleted.indexOf("=");
	if (index == -1) {
	    return null;
	}
	return deleted.substring(index + 1);
    }

    /** @return the url with ";name=token" of the request's session added at the end of its path */
    public static String addCSRFParameter(String url, HttpServletRequest request, CSRFValidator validator, String name) {
	if (url == null) {
	    return null;
	}
	String token = validator.getSecondarySessionId(request.getSession());
	int end = url.length();
	int query = url.indexOf('?');
	int hash = url.indexOf('#');
	if (query >= 0) {
	    end = query;
	}
	if (hash >= 0 && hash < end) {
	    end = hash;
	}
	return url.substring(0, end) + ";" + name + "=" + token + url.substring(end);
    }

}
