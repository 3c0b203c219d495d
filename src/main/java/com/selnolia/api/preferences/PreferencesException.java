/*
 * Checked exception that carries another exception as its cause; the put methods of Preferences
 * declare it.
 */
package com.selnolia.api.preferences;

public class PreferencesException
    extends Exception
{
    public PreferencesException(Exception e)
    {
        super(e);
    }
}
