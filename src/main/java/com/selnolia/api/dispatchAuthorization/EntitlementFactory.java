/*
 * Fetches the entitlement repository once, when the class loads, and hands that same instance to
 * every caller.
 */
package com.selnolia.api.dispatchAuthorization;

import com.selnolia.dispatchAuthorization.EntitlementRepositoryImpl;

public class EntitlementFactory {
	
    private final static EntitlementRepository m_repository = 
    	EntitlementRepositoryImpl.getEntitlementRepository();                   

	public static EntitlementRepository getRepository() { return m_repository; }
	
}
