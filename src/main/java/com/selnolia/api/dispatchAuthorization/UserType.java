package com.selnolia.api.dispatchAuthorization;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;

/** 
 * A user type and the roles it has or can assign in a domain.
 */
public interface UserType extends Serializable { 
 
    /**
     * Serializable, so implementations must serialize their roles and functions too.
     */
    String getName(); 
           
    /**
     * The returned sets are raw. Their elements are roles, and callers such as the factory cast
     * them to Role.
     */
    Set findAssignableRoles(Domain domain);
    
    // Returns a set of mandatory roles for the given domain. 
    Set findMandatoryRoles(Domain domain);
    
    // Returns a set of all roles for the given domain. 
    Set findAllRoles(Domain domain);
    
    // throws exception if any of passed roles is not member of set of all domain roles
    void validateRoles(Set domainRoleSet) throws InvalidRolesException; 
    
    // throws exception if any of passed roles does not belong to passed domain
    void validateRoles(Set domainRoleSet, Domain domain) throws InvalidRolesException;

    /**
     * Tells whether this user type has been set up.
     */
    boolean isInitialized();
    
    public Collection getFunctions();  
    
    String getLabel();
    
    String getLabel(Locale locale);
    
    String getDescription();
    
    String getDescription(Locale locale);    
    
    /**
     * Returns the roles that the given function grants to this user type.
     */
    Collection findRolesForFunction(UserFunction function); 
    
    String findLocalDescriptionForFunction(UserFunction function);
    
    /**
     * Locale-specific variant of the description lookup.
     */
    String findLocalDescriptionForFunction(UserFunction function, Locale locale);

    
}
