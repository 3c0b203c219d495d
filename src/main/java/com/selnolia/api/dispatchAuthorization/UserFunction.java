/*
 * Declares a named user function with a label and description, each optionally localized.
 */
package com.selnolia.api.dispatchAuthorization;

import java.util.Locale;

public interface UserFunction {
	
	String getName();
	
	String getLabel();
	
	String getLabel(Locale locale);
	
	String getDescription();
	
	String getDescription(Locale locale);
	
}
