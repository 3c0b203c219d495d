/*
 * Hands out named preference views over one static Env, each view prefixing keys with its name and
 * a dot so names act as namespaces in a single flat key space. getPreferences caches one instance
 * per non-empty name and returns the unnamed default instance, whose keys stay unprefixed, for
 * null or empty names. Typed getters read the string and parse it, falling back to the caller's
 * default on a missing key or a parse failure. Typed putters format the value and go through
 * putString, which writes the Env and queues one change event per registered listener on a
 * background thread. The static init methods load files into that same Env and hand it to
 * LegacyPreferences.
 */
package com.selnolia.api.preferences;

import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.preferences.selnoliaXML.Env;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;
import edu.emory.mathcs.backport.java.util.concurrent.CopyOnWriteArrayList;
import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;
import edu.emory.mathcs.backport.java.util.concurrent.Executors;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Named preferences backed by a shared <code>Env</code>; keys are prefixed with the preferences name.
 */

public class Preferences
{
    private static final Logger log = LogManager.getLogger(Preferences.class);
    
    /**
     * Name to instance cache, so repeated lookups of one name return the same object.
     */
    private static final ConcurrentHashMap prefsMap = new ConcurrentHashMap();
    
    private static final Preferences defaultPreferences = new Preferences();
    
    private final String name;
    
    /**
     * One worker thread, so listener callbacks run one at a time in submission order, off the
     * caller's thread.
     */
    private static final ExecutorService changeListenerNotifier = Executors.newSingleThreadExecutor();
    /**
     * Shared by every instance: a listener added through any Preferences object hears changes made
     * through all of them; copy-on-write lets putString iterate while listeners are added or
     * removed.
     */
    private static final CopyOnWriteArrayList changeListeners = new CopyOnWriteArrayList();
    
    /**
     * The single store behind all named instances and, once initLegacyPreferences has run, behind
     * LegacyPreferences as well.
     */
    private static final Env env = new Env();  // default Env

    private class ChangeRunner
        implements Runnable
    {
        private PreferenceChangeListener listener;
        private PreferenceChangeEvent changeEvent;

        private ChangeRunner(PreferenceChangeListener listener, PreferenceChangeEvent changeEvent)
        {
            this.listener=listener;
            this.changeEvent = changeEvent;
        }

        public void run()
        {
            listener.preferenceChange(changeEvent);
        }
    }

    private Preferences(String name)
    {
        this.name = name;
    }
    
    private Preferences()
    {
        this(null);
    }
    

    public static void reloadPreferences()
    {
        log.info("Reload Preferences called");
        env.reloadPreferences();
        log.info("Reload Preferences done"); 
    }
    
    public static String getAllPreferences()
    {
        return env.getAllPreferences();
    }
    
    public static final Preferences getPreferences()
    {
        return defaultPreferences;   
    }
    
    public static final Preferences getPreferences(String name)
    {
        // Null and "" both map to the default instance, whose keys are used unprefixed.
        if(name!=null && name.length() > 0)
        {
            Preferences prefs = (Preferences)prefsMap.get(name);
            if(prefs==null)
            {
                prefs = new Preferences(name);
                prefsMap.put(name, prefs);
            }
            return prefs;
        }
        return defaultPreferences;
    }
    
    public static final Preferences getPreferences(Class clz)
    {
        // Uses the fully qualified class name, so for class org.sample.Worker the key "timeout" is
        // read as "org.sample.Worker.timeout".
        return getPreferences(clz.getName());
    }

    public String getString(String key, String defaultValue)
    {
        if(name != null)
        {
            // Each accessor repeats this prefixing; with name "net" the key "port" becomes
            // "net.port".
            key = name+"."+key;
        }
        return env.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        if(name != null)
        {
            key = name+"."+key;
        }
        // Passing null as the default lets a missing key be told apart from a stored value.
        final String text = env.getString(key, null);
        if(text == null)
        {
            return defaultValue;
        }
        boolean rv = defaultValue;
        try
        {
            // Boolean.valueOf does not throw: only "true" in any letter case gives true, so "yes"
            // or "1" read as false rather than as defaultValue.
            rv = Boolean.valueOf(text).booleanValue();
        }
        catch(RuntimeException e)
        {
            log.warn(e);
            rv = defaultValue;
        }
        return rv;
    }

    public double getDouble(String key, double defaultValue)
    {
        if(name != null)
        {
            key = name+"."+key;
        }
        final String text = env.getString(key, null);
        if(text == null)
        {
            return defaultValue;
        }
        double rv = defaultValue;
        try
        {
            // A malformed number such as "12abc" is logged and replaced by defaultValue.
            rv = Double.valueOf(text).doubleValue();
        }
        catch(NumberFormatException e)
        {
            log.warn(e);
            rv = defaultValue;
        }
        return rv;
    }

    public float getFloat(String key, float defaultValue)
    {
        if(name != null)
        {
            key = name+"."+key;
        }
        final String text = env.getString(key, null);
        if(text == null)
        {
            return defaultValue;
        }
        float rv = defaultValue;
        try
        {
            rv = Float.valueOf(text).floatValue();
        }
        catch(NumberFormatException e)
        {
            log.warn(e);
            rv = defaultValue;
        }
        return rv;
    }

    public int getInt(String key, int defaultValue)
    {
        if(name != null)
        {
            key = name+"."+key;
        }
        final String text = env.getString(key, null);
        if(text == null)
        {
            return defaultValue;
        }
        int rv = defaultValue;
        try
        {
            // Values outside the int range, e.g. "3000000000", also fail to parse and give
            // defaultValue.
            rv = Integer.valueOf(text).intValue();
        }
        catch(NumberFormatException e)
        {
            log.warn(e);
            rv = defaultValue;
        }
        return rv;
    }

    public long getLong(String key, long defaultValue)
    {
        if(name != null)
        {
            key = name+"."+key;
        }
        final String text = env.getString(key, null);
        if(text == null)
        {
            return defaultValue;
        }
        long rv = defaultValue;
        try
        {
            rv = Long.valueOf(text).longValue();
        }
        catch(NumberFormatException e)
        {
            log.warn(e);
            rv = defaultValue;
        }
        return rv;
    }


    public void putString(String key, String value)
        throws PreferencesException
    {
        if(name != null)
        {
            key = name+"."+key;
        }
        // The Env is updated before listeners are queued, so a listener that reads the key sees
        // the new value.
        env.setString(key, value);
        if(changeListeners!=null && changeListeners.size() > 0)
        {
            ChangeRunner runner = null;
            for(Iterator iter = changeListeners.iterator(); iter.hasNext();)
            {
                PreferenceChangeListener listener = (PreferenceChangeListener) iter.next();
                // Each listener gets its own event, whose key is the prefixed key and whose source
                // is this instance.
                runner = new ChangeRunner(listener, new PreferenceChangeEvent(this, key, value));
                // execute returns at once, so an exception thrown by a listener arises on the
                // notifier thread, not in the caller.
                changeListenerNotifier.execute(runner);
            }
        }
    }

    // putString adds the name prefix itself
    public void putBoolean(String key, boolean value)
        throws PreferencesException
    {
        putString(key, Boolean.toString(value));
    }

    public void putDouble(String key, double value)
        throws PreferencesException
    {
        putString(key, Double.toString(value));
    }

    public void putFloat(String key, float value)
        throws PreferencesException
    {
        putString(key, Float.toString(value));
    }

    public void putInt(String key, int value)
        throws PreferencesException
    {
        putString(key, Integer.toString(value));
    }

    public void putLong(String key, long value)
        throws PreferencesException
    {
        putString(key, Long.toString(value));
    }

    public static final ResourceLocator initLegacyPreferences(String resourceName, ResourceLocator resourceLocator)
    {
        // A null locator is replaced by a new one, which is also returned so callers can keep
        // using it.
        if(resourceLocator == null)
        {
            resourceLocator = new ResourceLocator();
        }
        // Set directly rather than through setResourceLocator, so resourceLocatorSet stays
        // unchanged and a later setResourceLocator call can still replace this locator.
        env.setResourceLocator(resourceLocator);
        try
        {
            File file = new File(resourceName);
            if(file.exists())
            {
                // keep the last three path elements as the resource name and
                // register the remaining parent directory as a repository
                String newResourceName = null;
                file = file.getAbsoluteFile();
                // E.g. /opt/app/conf/sub/prefs.xml gives "conf/sub/prefs.xml" and leaves file at
                // /opt/app, which becomes the repository.
                for(int i = 0; i < 3; i++)
                {
                    if(file != null)
                    {
                        if(newResourceName == null)
                        {
                            newResourceName = file.getName();
                        }
                        else
                        {
                            newResourceName = file.getName()+"/"+newResourceName;
                        }
                        file = file.getParentFile();
                    }
                }
                // For a short path such as /b/c the loop walks past the root, file ends null, and
                // resourceName goes to loadFile unchanged.
                if(file != null)
                {
                    try
                    {
                        String url = file.toURL().toString();
                        resourceLocator.addRepository(url);
                        // The name is rewritten only after the repository is registered, so on a
                        // bad URL the original path is loaded instead.
                        resourceName = newResourceName;
                    }
                    catch(MalformedURLException e)
                    {
                        log.warn(e);
                    }
                }
            }
            env.loadFile(resourceName);
            // Reached only after a successful load; on FileNotFoundException LegacyPreferences
            // keeps its previous Env.
            LegacyPreferences.setEnv(env);
        }
        catch(FileNotFoundException fnf)
        {
            log.warn(fnf);
        }
        return resourceLocator;
    }
    
    public static final ResourceLocator initLegacyPreferences(String resourceName)
    {
        // A null locator makes the two-argument form create a new one.
        return initLegacyPreferences(resourceName, null);
    }
    
    public void addPreferenceChangeListener(PreferenceChangeListener listener)
    {
        changeListeners.add(listener);
    }
    
    public void removePreferenceChangeListener(PreferenceChangeListener listener)
    {
        changeListeners.remove(listener);
    }
    

    private static boolean resourceLocatorSet = false;

    protected static void setResourceLocator(ResourceLocator resourceLocator)
    {
        // the first locator set wins
        if(resourceLocatorSet)
        {
            return;
        }
        resourceLocatorSet = true;
        env.setResourceLocator(resourceLocator);
    }

    public static void addFragment(String resourceName)
    {
        try
        {
            // Loads into the same Env as initLegacyPreferences, so its keys become visible to
            // every Preferences instance; a missing file is only logged.
            env.loadFile(resourceName);
        }
        catch(FileNotFoundException fnf)
        {
            log.warn(fnf);
        }
    }

    protected static void addFragments(List resourceNames)
    {
        try
        {
            env.loadFiles(resourceNames);
        }
        catch(FileNotFoundException fnf)
        {
            log.warn(fnf);
        }
    }
    
    public static void dumpAllEntries() 
    {   
        env.dumpAllEntries();
    }
    
    
    public static final ExecutorService getChangeListenerNotifier()
    {
        return changeListenerNotifier;
    }

    /**
     * Returns the live shared list, so additions or removals through it change who is notified.
     */
    public static final CopyOnWriteArrayList getChangeListeners()
    {
        return changeListeners;
    }
    
    public static final Env getEnv()
    {
        return env;
    }
}
