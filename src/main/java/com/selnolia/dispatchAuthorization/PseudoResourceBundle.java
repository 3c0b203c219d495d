/*
 * Keeps localized strings as a map from key to a per-locale map of values. addString fills it, and
 * getString reads it with a fallback chain from the exact locale down to an entry stored without
 * any locale.
 */
package com.selnolia.dispatchAuthorization;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class PseudoResourceBundle implements Serializable {

    private final Map/*String key, Map locale*/ m_mapOfMaps = new HashMap();

    Iterator getKeys() {
        return m_mapOfMaps.keySet().iterator();
    }

    /**
     * Returns null when the key was never added or when no step of the fallback finds a value; if
     * the key exists and the exact lookup misses, locale must be non-null. Example: for French
     * Canada with a variant, a miss on the exact locale tries French Canada without the variant,
     * then plain French, then the entry stored without locale.
     */
    String getString(final String key, final Locale locale) {
        String result = null;

        // Select the map specific to key
        Map localeMap = (Map)m_mapOfMaps.get(key);
        if (localeMap != null) {
            result = (String)localeMap.get(locale);

            // fallback logic works as follows:
            //  0.  Look up exactly
            //  1.  Look up language and country
            //  2.  Lookup Language
            //  3.  Default to constant value.
            if (result == null) {
                String language = locale.getLanguage();
                String country = locale.getCountry();

                Locale parentLocale = new Locale(language, country);
                result = (String)localeMap.get(parentLocale);

                if (result == null) {
                    parentLocale = new Locale(language, "");
                    result = (String)localeMap.get(parentLocale);

                    if (result == null) {
                        result = (String)localeMap.get(NO_LOCALE);
                    }
                }
            }
            // Else we found the exact locale, which is fine.
        }

        return result;
    }

    String getString(final String key) {
        return getString(key, Locale.getDefault());
    }

    /**
     * A null locale is stored under NO_LOCALE, a String that never equals a Locale key; adding the
     * same key and locale again replaces the earlier value.
     */
    synchronized void addString(final String key, Object locale, final String value) {
        if (locale == null) {
            locale = NO_LOCALE;
        }
        Map localeMap = (Map)m_mapOfMaps.get(key);
        if (localeMap == null) {
            localeMap = new HashMap();
            m_mapOfMaps.put(key, localeMap);
        }
        localeMap.put(locale, value);
    }

    private static final String NO_LOCALE = "None";
}
