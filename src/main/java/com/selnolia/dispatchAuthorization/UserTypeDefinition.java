/*
 * Plain holder for a user type's name, its role names as strings in the order they were added, and
 * an optional default role name; nothing checks that the default role is among the listed roles.
 */
package com.selnolia.dispatchAuthorization;

import java.util.List;
import java.util.Vector;

/**
 * Holds a user type's name, its role names and its default role.
 */

public class UserTypeDefinition
{
    // Object members
    String m_name;
	List m_roles = new Vector();
    String m_defaultRole;

    // Constructors
	UserTypeDefinition(String userTypeName)
    {
		m_name = userTypeName;
    }
    
    UserTypeDefinition(String userTypeName, String userTypeDefaultRole)
    {
		m_name = userTypeName;
		m_defaultRole = userTypeDefaultRole;
    }
    
    // Methods
    public String getName() {
		return m_name;
	}
    
    /**
     * Duplicates are kept; hasRole compares by equals.
     */
    public void addRole(String frn) {
		m_roles.add (frn);
	}
	
	public List getRolesVector() {
		return m_roles;
	}
    
    public void setDefaultRole(String defaultRole) {
		m_defaultRole = defaultRole;
	}
    
    public String getDefaultRole() {
		return m_defaultRole;
	}

	public boolean hasRole (String frn) {
		return m_roles.contains (frn);
	}
}
