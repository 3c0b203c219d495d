/*
 * Receives preference changes, called from the single notifier thread in Preferences.
 */
package com.selnolia.api.preferences;

public interface PreferenceChangeListener
{
    public void preferenceChange(PreferenceChangeEvent evt);
}
