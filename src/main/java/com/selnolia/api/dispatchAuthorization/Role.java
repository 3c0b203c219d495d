package com.selnolia.api.dispatchAuthorization;

import com.selnolia.api.messageType.MTContentNode;

import java.io.Serializable;

/**
 * 
 * Superclass for all role classes: FormalRole, DomainRole, etc. 
 *
 */
public interface Role extends Serializable {
    
	String getRoleName();
	
    /**
     * Tells whether this role grants access to the given message-type node.
     */
    boolean isMessageEntitled(MTContentNode mt);
    
}
