package com.selnolia.api.preferences;

import java.util.Enumeration;

/**
 * Service obtained via the object manager that supplies preference values ahead of the
 * legacy <code>Env</code>.
 */
public interface SPIPreferencesCallout
{
    public String getString(String str);
    
    public String getString(String str, String dflt);

    /**
     * LegacyPreferences treats a non-null result here as "key known", and only then calls the
     * other getters for that key.
     */
    public String getProperty(String str);
    
    public boolean getBoolean(String key);
    
    public boolean getBoolean(String str, boolean dflt);

    public int getInt(String key, int defaultValue);

    public Enumeration getEnumeration(String key);
    
    /**
     * Resets/reloads any cached properties.
     */
    public void resetAll();
    
}
