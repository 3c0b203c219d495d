/*
 * Exception carrying an optional set of rejected roles, whose names are appended to the message.
 */
package com.selnolia.api.dispatchAuthorization;

import com.selnolia.api.exception.SelnoliaException;

import java.util.Iterator;
import java.util.Set;

public class InvalidRolesException extends SelnoliaException {
    
    private final Set m_roles;


    public InvalidRolesException(String message) {
    	super(message); 
        m_roles = null;
    }
    
    public InvalidRolesException(String message, Set roles) {
    	super(message); 
        m_roles = roles;
    }


    public Set getRoles() {
        return m_roles;
    }
    
    // appends the names of the invalid roles to the message
    public String getMessage() {
    	// Role names follow the base message with no separator, joined by comma and space; message
    	// "Invalid: " with roles A and B gives "Invalid: A, B".
    	StringBuffer buf = new StringBuffer(super.getMessage());
        // With no role set, the plain message is returned.
        if (m_roles != null) {
            Iterator iterator = m_roles.iterator();
            while (iterator.hasNext()) {
            	Role spec = (Role)iterator.next();
                buf.append(spec.getRoleName());
                if (iterator.hasNext())
                    buf.append(", ");
            }
        }
        return buf.toString();                            
    }

}
