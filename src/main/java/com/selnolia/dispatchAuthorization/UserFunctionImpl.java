/*
 * Names a user function and serves its label and description from a PseudoResourceBundle under the
 * keys Label and Description, using the JVM default locale when none is given.
 */
package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.UserFunction;

import java.util.Locale;

/**
 * Represents a User Function
 */
public class UserFunctionImpl implements UserFunction {
	private final String m_name;
	private final PseudoResourceBundle m_resources;

	public UserFunctionImpl(final String name, final PseudoResourceBundle resources) {
		m_name = name;
		m_resources = resources;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * Null when the bundle holds no Description entry.
	 */
	public String getDescription()
	{
		return m_resources.getString("Description");
	}

	public String getDescription(Locale l)
	{
		return m_resources.getString("Description",l);
	}

	public String getLabel()
	{
		return m_resources.getString("Label");
	}

	public String getLabel(Locale l)
	{
		return m_resources.getString("Label",l);
	}
}
