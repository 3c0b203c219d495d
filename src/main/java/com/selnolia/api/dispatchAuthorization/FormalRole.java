package com.selnolia.api.dispatchAuthorization;

/** 
 * Represents a pure role instance whose 
 * meaning is independant of domain it's intersected with.
 */
public interface FormalRole extends Role {
	
	void setDescription(String description);
	
	/**
	 * returns a description of what authorization this role grants.
	 */

	String getDescription();

	/**
	 * Pattern syntax is defined by the implementation.
	 */
	boolean isRolePatternMatch(String rolePattern);

	/**
	 * Redeclares Role.getRoleName.
	 */
	String getRoleName();
	
}
