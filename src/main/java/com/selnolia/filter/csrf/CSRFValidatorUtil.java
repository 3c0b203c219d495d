package com.selnolia.filter.csrf;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

public class CSRFValidatorUtil {

    /** The filter's init parameter naming a CSRFValidator class. */
    public static final String VALIDATOR_PARAMETER = "validator";

    /**
     * @return an instance of the validator class named by the init parameter "validator", or null when none is named
     */
    public static CSRFValidator instantiateValidator(FilterConfig filterConfig) throws ServletException {
	String className = filterConfig.getInitParameter(VALIDATOR_PARAMETER);
	if (className == null || className.trim().length() == 0) {
	    return null;
	}
	try {
	    return (CSRFValidator) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
	} catch (Exception e) {
	    throw new ServletException("Cannot instantiate CSRF validator " + className, e);
	}
    }

}
