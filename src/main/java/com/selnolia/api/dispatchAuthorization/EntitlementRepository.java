package com.selnolia.api.dispatchAuthorization;

import com.selnolia.api.messageType.MessageType;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Entitlement Repository encapsulates the state 
 * of the roles available in all domains.
 */
public interface EntitlementRepository {
	
	/**
	 * The collections below are raw. Element types are set by the implementation, so callers cast.
	 */
	FormalRole findFormalRole(String roleName);
	
	/**
	 * Maps a set of roles onto their counterparts in the given domain.
	 */
	Set deriveDomainRoleSet(Set roleSet, Domain domain);
	
	// given a path, finds the domain on the user's path
	Domain findDomainFromPath(String path);
	
	// finds a domain definition by its name
	DomainDefinition findDomainDefinition(String domainName);
	
	// returns the domain roles for the given formal roles in the domain
	Set findDomainRoles(Iterator formalRoles, Domain domain);
	
	/**
	 * Turns one role string into a role set. The string format is defined by the implementation.
	 */
	Set deriveRoleSetFromRoleString(String roleString);
	
	Collection getDomainDefinitionNames();
	
	Collection getDomainDefinitions();
	
	UserType findUserType(String name);
	
	Collection getUserTypeKeys();

	Collection getUserTypes();
	
	PartnerType findPartnerType(String name);
	
	Collection getPartnerTypes();
	
	UserFunction findUserFunction(String name);
	
	Collection getUserFunctions();
	
	/**
	 * The three overloads differ only in how much user context they take. The factory's isEntitled
	 * methods delegate to them one to one.
	 */
	boolean isUserAuthorizedForMessageType(MessageType messageType, Iterator rolePattern, Domain domain);
	
	boolean isUserAuthorizedForMessageType(MessageType messageType, Domain domain);
	
	boolean isUserAuthorizedForMessageType(MessageType messageType);	
		

	
}
