/*
 * Declares a named, serializable domain that maps formal roles to domain-specific roles.
 */
package com.selnolia.api.dispatchAuthorization;

import java.io.Serializable;

public interface Domain extends Serializable { 
	
    String getName();

	DomainDefinition getDomainDefinition();
	
	DomainRole resolveRole(FormalRole role);	
	
}
