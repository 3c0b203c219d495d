/*
 * Exception whose message is the given text, a colon and the offending name, which stays available
 * through getName.
 */
package com.selnolia.api.dispatchAuthorization;

import com.selnolia.api.exception.SelnoliaRuntimeException;

public class EntitlementDomainSyntaxException  extends SelnoliaRuntimeException {

	private String m_name;

	public EntitlementDomainSyntaxException(String name, String message) { 
		super(message + ": " + name);
		m_name = name;
	}

     public String getName() {
      	return m_name;
     }

}
