/*
 * Keeps one shared cache of domain roles keyed by name, creating a role on first request and
 * returning the cached one afterwards; both lookups lock on the class.
 */
package com.selnolia.api.dispatchAuthorization;

import com.selnolia.dispatchAuthorization.DomainRoleImpl;

import java.util.HashMap;
import java.util.Map;

public class DomainRoleAPI {
	
	// cache of domain roles keyed by domain role name
	static final Map ROLE_IN_DOMAIN_MAP = new HashMap(); 
	
	public synchronized static DomainRole findDomainRole(String domainRoleName, FormalRole role, Domain domain) {
		
		DomainRole domainRole = (DomainRole)ROLE_IN_DOMAIN_MAP.get(domainRoleName);
		// The key is the name alone, so a later call with the same name but another formal role or
		// domain gets the first cached role back.
		if (domainRole == null) {
			domainRole = new DomainRoleImpl(domainRoleName, role, domain);
			ROLE_IN_DOMAIN_MAP.put(domainRoleName, domainRole);
		}
		return domainRole;
	}
		
    /**
     * Returns null until a role of that name has been created.
     */
    static synchronized DomainRole findDomainRole(String domainRoleName) {
		return (DomainRole)ROLE_IN_DOMAIN_MAP.get(domainRoleName);
	}

}
