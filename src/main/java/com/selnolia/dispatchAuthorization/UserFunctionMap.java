/*
 * Ties one UserFunction to a set of roles and to a string bundle of its own, kept apart from the
 * function's bundle, so a user type can describe the function in its own words.
 */
package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.Role;
import com.selnolia.api.dispatchAuthorization.UserFunction;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

class UserFunctionMap {
	private final UserFunction m_function;
	private final Collection m_roles = new HashSet();
	private final PseudoResourceBundle m_strings;

	UserFunctionMap(final UserFunction function, final PseudoResourceBundle strings) {
		m_function = function;
		m_strings = strings;
	}

	String getFunctionName() {
		return m_function.getName();
	}

	/**
	 * Hands out the live set, so roles that callers add land in this mapping; duplicate roles
	 * collapse by equals.
	 */
	Collection getRoles() {
		return m_roles;
	}

	void addRole(final Role role) {
		m_roles.add(role);
	}

	String getDescription()
	{
		return m_strings.getString("Description");
	}

	String getDescription(Locale l)
	{
			return m_strings.getString("Description",l);
	}

    public Object getFunction() {
		return m_function;
    }
}
