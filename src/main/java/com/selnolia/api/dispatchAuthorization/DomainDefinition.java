/*
 * Declares a serializable definition that covers a family of domains by name pattern, finds them
 * by name or path, and reports the roles defined for each.
 */
package com.selnolia.api.dispatchAuthorization;

import java.io.Serializable;
import java.util.Set;

public interface DomainDefinition extends Serializable { 

    String getNamePattern();

    Domain findDomainByPath(String domainPath);

    Domain findDomain(String domainName); 
    
    boolean isDefinedBy(Domain domain);
        	
    // Returns the set of roles defined in the domain definition. 
    Set getRoleSet();
    
    Set findDomainRoleSet(Domain domain); 
    
    boolean isInitialized();
    
    boolean isPathMatch(String path);     
              
    String getDescription(); 
    
}
