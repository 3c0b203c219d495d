package com.selnolia.api.dispatchAuthorization;

import java.io.Serializable;

/**
 * Serializable, so any state an implementation keeps, including the domain definition, must
 * serialize.
 */
public interface DomainNameResolver extends Serializable {
    
    // given a path, determines the domain name from it.
    public String resolvePathToDomainName(String path); 
    
    // check if the path is defined in the domain definition to
    // belong to the domain  
    public boolean pathIsInScope(String path);
    
    // resolves a domain role by role and domain. 
    public DomainRole resolveRole(FormalRole role, Domain domain);
        
    // resolves a domain role by role and the name passed 
	public DomainRole resolveRole(FormalRole role, String roleName);
	
	/**
	 * Supplies the definition this resolver works against.
	 */
	void setDomainDef(DomainDefinition domainDefinition);
		

}
