/*
 * Declares a partner type with a name, label and description, each optionally localized, and the
 * user types it holds.
 */
package com.selnolia.api.dispatchAuthorization;

import java.util.Collection;
import java.util.Locale;

public interface PartnerType { 

    String getName();
    
    String getDescription();
    
    String getDescription(Locale locale);    

    String getLabel();
    
    String getLabel(Locale locale);

    public Collection getUserTypes();
    
    public boolean hasUserType(UserType userType); 
    
}
