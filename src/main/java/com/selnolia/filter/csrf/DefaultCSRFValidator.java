/*
 * Gives each session one random token, stored as a session attribute named after this class.
 * Validation checks a received value against that stored token.
 */
package com.selnolia.filter.csrf;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.servlet.http.HttpSession;

/**
 * A random token a session, kept in the session.
 */
public class DefaultCSRFValidator implements CSRFValidator {

    static final String SESSION_ATTRIBUTE = DefaultCSRFValidator.class.getName();

    private final SecureRandom random = new SecureRandom();

    public String getSecondarySessionId(HttpSession session) {
	// Locking the session object keeps two requests that share it from each creating, and storing,
	// a different first token.
	synchronized (session) {
	    String token = (String) session.getAttribute(SESSION_ATTRIBUTE);
	    if (token == null) {
		// Uses 130 random bits written in base 32, so the token is at most 26 characters long.
		token = new BigInteger(130, random).toString(32);
		session.setAttribute(SESSION_ATTRIBUTE, token);
	    }
	    return token;
	}
    }

    public boolean validate(String secondarySessionId, HttpSession session) {
	String token = (String) session.getAttribute(SESSION_ATTRIBUTE);
	// When the session has no token yet, every value is rejected, including null.
	return token != null && token.equals(secondarySessionId);
    }

}
