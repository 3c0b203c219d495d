/*
 * Exception whose message is just the login it was raised for.
 */
package com.selnolia.api.dispatchAuthorization;

import com.selnolia.api.exception.SelnoliaRuntimeException;

public class InvalidUserException extends SelnoliaRuntimeException {
    
	public InvalidUserException(String login) { 
        super(login); 
    }

}
