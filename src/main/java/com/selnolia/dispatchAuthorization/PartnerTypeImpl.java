/*
 * Describes a partner type by a fixed name, a list of user types and a PseudoResourceBundle, from
 * which its label and description are looked up under the keys Label and Description, either in
 * the JVM default locale or in a given one.
 */
package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.PartnerType;
import com.selnolia.api.dispatchAuthorization.UserType;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Represents a Partner Type.  
 */
public class PartnerTypeImpl implements PartnerType {
  
	private final String m_name;
	private final PseudoResourceBundle m_strings;
	private final List m_userTypes;

	private static final String LABEL_STRING = "Label";
	private static final String DESCRIPTION_STRING = "Description";
    
	public PartnerTypeImpl (final String name, final PseudoResourceBundle strings, final List userTypes) {
		m_name = name;
		m_strings = strings;
		m_userTypes = userTypes;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_strings.getString(DESCRIPTION_STRING);
	}

	public String getDescription(Locale locale) {
		return m_strings.getString(DESCRIPTION_STRING, locale);
	}

	public String getLabel() {
		return m_strings.getString(LABEL_STRING);
	}

	public String getLabel(final Locale locale) {
		return m_strings.getString(LABEL_STRING, locale);
	}

	/**
	 * Returns the very list handed to the constructor, so later changes to that list show through
	 * here.
	 */
	public Collection getUserTypes() {
		return m_userTypes;
	}
	
	/**
	 * Membership is decided by the list's contains, which compares by equals.
	 */
	public boolean hasUserType(final UserType userType) {
		return m_userTypes.contains(userType);
	}
}
