/*
 * Declares a role tied to one domain, pairing a formal role with that domain.
 */
package com.selnolia.api.dispatchAuthorization;

import java.io.Serializable;

public interface DomainRole extends Serializable, Role {
	
	String getDomainRoleName(); 
	
	FormalRole getFormalRole();
	
	Domain getDomain();
	
}
