/*
 * Gives static, process-wide reads of legacy preference values, asking the object-manager-mapped
 * SPIPreferencesCallout first and falling back to the Env set through setEnv. Every getter probes
 * the callout with getProperty, and only a non-null result routes the call to the callout's
 * matching getter; otherwise the Env answers. Both sources sit in static fields shared by all
 * callers, and Preferences.initLegacyPreferences installs the Env after a successful load, so
 * Env-backed reads give null, false or the default until then. Callout exceptions are only logged
 * at debug level, so a failing callout quietly yields the Env value.
 */
package com.selnolia.api.preferences;

import com.selnolia.api.objmgr.OMFactory;
import com.selnolia.api.objmgr.OMWrapper;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.preferences.selnoliaXML.Env;

import java.util.Enumeration;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>Static access to the legacy preferences. Values are taken from the mapped
 * <code>SPIPreferencesCallout</code> when it knows the key, otherwise from the <code>Env</code>.</p>
 */
public class LegacyPreferences
{
    private static final Logger log = LogManager.getLogger(LegacyPreferences.class);

    private static Env m_env = null;
    /**
     * Last callout obtained from the object manager; the getters read this field directly right
     * after getPreferencesCallout has refreshed it.
     */
    private static SPIPreferencesCallout m_preferencesCallout = null;

    public static final void setEnv(Env env) 
    {
        if (log.isDebugEnabled())
            log.debug("setEnv, env="+env);
        // Replaces any earlier Env for every caller; null is accepted and makes the getters return
        // their empty answers again.
        m_env = env;
    }
                                                                                                                              
    public static final SPIPreferencesCallout getPreferencesCallout()
    {
        // looked up on every call; the last mapped callout is kept if the lookup fails
        try {
            if (OMFactory.getObjManager().isObjectMapped(SPIPreferencesCallout.class)) {
                m_preferencesCallout = (SPIPreferencesCallout)OMWrapper.getObject(SPIPreferencesCallout.class);
            }
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e,e);
        }
        // Null when no callout has ever been mapped, which sends every getter straight to the Env.
        return m_preferencesCallout;
    }

    private static final Env getEnv() 
    {
        return m_env;
    }
    
    public static String getString(String str)
    {
        if (log.isDebugEnabled())
            log.debug("getString, str="+str);
        try {
            if (getPreferencesCallout() != null) {
                // getProperty is only a presence test here; its value is discarded and the
                // callout's getString supplies the result.
                String rv = m_preferencesCallout.getProperty(str);
                if (rv != null) {
                    return m_preferencesCallout.getString(str);
                }
            }
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e,e);
        }
        try {
            // getEnv() is null until setEnv runs; the NullPointerException that follows is caught
            // below and turned into null.
            return getEnv().getString(str);
        } catch (NullPointerException npe) {
            return null;
        }
    }
    
    public static String getString(String str, String dflt)
    {
        if (log.isDebugEnabled())
            log.debug("getString, str="+str+" dflt="+dflt);
        try {
            if (getPreferencesCallout() != null) {
                String rv = m_preferencesCallout.getProperty(str);
                if (rv != null) {
                    return m_preferencesCallout.getString(str, dflt);
                }
            }
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e,e);
        }
        try {
            // With no Env set this yields dflt, e.g. getString("x", "a") returns "a" before
            // initialization.
            return getEnv().getString(str, dflt);
        } catch (NullPointerException npe) {
            return dflt;
        }
    }

    public static String getProperty(String str)
    {
        if (log.isDebugEnabled())
            log.debug("getProperty, str="+str);
        try {
            if (getPreferencesCallout() != null) {
                String rv = m_preferencesCallout.getProperty(str);
                if (rv != null) {
                    // Unlike the other getters, the probed value is returned directly rather than
                    // being asked for a second time.
                    return rv;
                }
            }
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e,e);
        }
        try {
            return getEnv().getProperty(str);
        } catch (NullPointerException npe) {
            return null;
        }
    }
    
    public static boolean getBoolean(String str)
    {
        if (log.isDebugEnabled())
            log.debug("getBoolean, str="+str);
        try {
            if (getPreferencesCallout() != null) {
                String rv = m_preferencesCallout.getProperty(str);
                if (rv != null) {
                    return m_preferencesCallout.getBoolean(str);
                }
            }
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e,e);
        }
        try {
            // Without an Env this answers false.
            return getEnv().getBoolean(str);
        } catch (NullPointerException npe) {
            return false;
        }
    }
    
    public static boolean getBoolean(String str, boolean dflt)
    {
        if (log.isDebugEnabled())
            log.debug("getBoolean, str="+str+" dflt="+dflt);
        try {
            if (getPreferencesCallout() != null) {
                String rv = m_preferencesCallout.getProperty(str);
                if (rv != null) {
                    return m_preferencesCallout.getBoolean(str, dflt);
                }
            }
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e,e);
        }
        try {
            return getEnv().getBoolean(str, dflt);
        } catch (NullPointerException npe) {
            return dflt;
        }
    }
    
    
    public static Enumeration getEnumeration(String key)
    {
        if (log.isDebugEnabled())
            log.debug("getEnumeration, key="+key);
        try {
            if (getPreferencesCallout() != null) {
                String rv = m_preferencesCallout.getProperty(key);
                if (rv != null) {
                    // The callout's enumeration is returned once getProperty shows that the
                    // callout knows this key.
                    return m_preferencesCallout.getEnumeration(key);
                }
            }
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e,e);
        }
        try {
            return getEnv().getEnumeration(key);
        } catch (NullPointerException npe) {
            return null;
        }
    }

    public static void setString(String key, String value)
    {
        try {
            // Writes go only to the Env, never to the callout, so a key the callout knows keeps
            // reading the callout's value after this call; with no Env the write is dropped and
            // only logged at debug level.
            getEnv().setString(key,value);
        } catch (NullPointerException npe) {
            if (log.isDebugEnabled())
                log.debug(npe, npe);
        }
    }
    
    /**
     * Convenience method for initialization; delegates to <code>Preferences.initLegacyPreferences</code>
     * and returns the resulting ResourceLocator.
     */
    public static final ResourceLocator initLegacyPreferences(String resource)
    {
        return Preferences.initLegacyPreferences(resource);
    }
    
    /**
     * This method is identical to the single-argument call but uses the supplied
     * initial ResourceLocator for its searching.
     */
    public static final ResourceLocator initLegacyPreferences(String resource, ResourceLocator resourceLocator) 
    {
        return Preferences.initLegacyPreferences(resource, resourceLocator);
    }
    
    public static final Map getNodeMap()
    {
        // No NullPointerException guard here, so calling this before setEnv throws.
        return getEnv().getNodeMap();
    }

    public static ResourceLocator getResourceLocator()
    {
        // Same precondition as getNodeMap: setEnv must have supplied an Env first.
        return getEnv().getResourceLocator();
    }
    
    /**
     * Resets the cached preferences of the callout, if one has been set.
     */
    public static void resetPreferences()
    {
        log.info("> resetPreferences()");	
        // resetAll reaches only the callout; the Env's values are left as they are, and with no
        // callout nothing is reset and only a warning is logged.
        if(getPreferencesCallout() != null) {
            m_preferencesCallout.resetAll();
        } else {
            log.warn("Unable to reset preferences.");
        }
        log.info("< resetPreferences()");	
    }    

}
