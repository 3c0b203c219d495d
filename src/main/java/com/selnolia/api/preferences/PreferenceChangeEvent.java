package com.selnolia.api.preferences;

import java.util.EventObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The class <code>PreferenceChangeEvent</code> wraps a preference change in an event object for
 * use with the event model.
 *
 */
public class PreferenceChangeEvent extends EventObject
{
  private static final Logger log = LogManager.getLogger(PreferenceChangeEvent.class);

    /**
     * Holds the key exactly as passed in. For events from Preferences.putString this is the
     * name-prefixed key.
     */
    protected Object key;
    protected Object value;

    /**
     * Constructs a prototypical Event.
     *
     * @param source The object on which the Event initially occurred.
     * @param key the key
     * @param value the string
     * @exception IllegalArgumentException if source is null.
     */
    public PreferenceChangeEvent(Object source, Object key, Object value)
    {
        super(source);
        this.key = key;
        this.value = value;
    }

    /**
     * Formats as key=value, for example "db.url=jdbc:x". Both key and value must be non-null here.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(key.toString());
        buffer.append("=");
        buffer.append(value.toString());

        return buffer.toString();
    }

    /**
     * Get the key that changed
     * @return key, the preference name that changed
     */
    public Object getKey()
    {
        return key;
    }

    /**
     * Get the new value of the preference
     * @return value, the new value of the key name
     */
    public Object getValue()
    {
        return value;
    }
}
