package com.selnolia.filter.csrf;

import javax.servlet.http.HttpSession;

/**
 * Hands out the secondary session id (the CSRF token) of a session and validates a received one.
 */
public interface CSRFValidator {

    /** @return the token of the session, created on first use */
    public String getSecondarySessionId(HttpSession session);

    public boolean validate(String secondarySessionId, HttpSession session);

}
