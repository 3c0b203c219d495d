/*
 * Finds named resources for an application. It first asks the registered GetResource lookups in
 * the order they were added, then a local-first class loader whose repositories callers add as
 * strings, URLs or files. Construction also reads system properties to set the runtime mode,
 * application home, application id and the preferences store file, and creates the store's conf
 * directory on disk. The deployed directory is static and shared by every instance, and it must be
 * set before construction for the "deployedDir" store option to take effect. The runtime mode
 * feeds calculateRunTimeModeRn, which builds mode-specific variants of resource names.
 */
package com.selnolia.api.resourceLocator;

import com.selnolia.initialization.InitManager;
import com.selnolia.resourceLocator.LocalFirstClassLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ResourceLocator helps to locate resource/file with in the scope of
 * an application.
 *
 */
public class ResourceLocator {

    private static final Logger log = LogManager.getLogger(ResourceLocator.class);

    /**
     * Application id used when selnolia.app.id is unset; it forms one segment of the preferences
     * path.
     */
    public static final String DEFAULT_SELNOLIA_APP_ID = "debs";
    public static final String SELNOLIA_APP_ID = "selnolia.app.id";
    public static final String SELNOLIA_APP_HOME = "selnolia.app.home";
    public static final String SELNOLIA_RUNTIME_MODE = "selnolia.runtime.mode";
    public static final String SELNOLIA_PREF_STORE = "selnolia.preferences.store";
    /**
     * A null default means that, unless the property is set, the home-based store path is kept.
     */
    public static final String DEFAULT_SELNOLIA_PREF_STORE = null;

    // used when selnolia.preferences.store is set to "deployedDir"
    private static File deployedDir = null;

    /**
     * The local loader's parent is this class's loader. Properties are read once here, so later
     * property changes affect only new instances.
     */
    public ResourceLocator() {
        this.localLoader = new LocalFirstClassLoader(ResourceLocator.class.getClassLoader());
        initDefaultFromSystemProperties(this);
    }

    private void initDefaultFromSystemProperties(ResourceLocator resourceLocator) {
        // The run mode stays null when the property is missing or empty, which makes
        // calculateRunTimeModeRn return null.
        String value = System.getProperty(SELNOLIA_RUNTIME_MODE, null);
        if (value != null && value.length() > 0) {
            resourceLocator.setRunTimeMode(value);
        }
        // The app home falls back to user.home when the property is absent; an empty property
        // value is skipped.
        value = System.getProperty(SELNOLIA_APP_HOME, System.getProperty("user.home"));
        if (value != null && value.length() > 0) {
            resourceLocator.setAppHome(value);   // defaults to user.home
        }
        value = System.getProperty(SELNOLIA_APP_ID, DEFAULT_SELNOLIA_APP_ID);
        if (value != null && value.length() > 0) {
            resourceLocator.setAppId(value);
        }
        // The default store is appHome/cmgt/appId/conf/prefs.xml. For example, appHome /home/u
        // with the default id gives /home/u/cmgt/debs/conf/prefs.xml. mkdirs runs on conf before
        // the property check, so that directory is created even when the property overrides the
        // store.
        File preferencesStore = new File(resourceLocator.getAppHome());   // ~/
        preferencesStore = new File(preferencesStore, "cmgt");     // ~/cmgt
        preferencesStore = new File(preferencesStore, resourceLocator.getAppId());    // ~/cmgt/debs
        preferencesStore = new File(preferencesStore, "conf");      //  ~/cmgt/debs/conf
        preferencesStore.mkdirs();
        preferencesStore = new File(preferencesStore, "prefs.xml");    // ~/cmgt/debs/conf/prefs.xml
        // The system property, if set, overrides the default store location.
        value = System.getProperty(SELNOLIA_PREF_STORE, DEFAULT_SELNOLIA_PREF_STORE);
        if (value != null && value.length() > 0) {
            if (log.isDebugEnabled()) {
                log.debug("overwrite preferences.store with System's property: " + SELNOLIA_PREF_STORE);
            }
            File file = null;
            // The literal deployedDir selects the static deployed directory, built into the same
            // cmgt/appId/conf/prefs.xml layout. Any other value is taken as a file path as it
            // stands.
            if (value.equals("deployedDir")) {
                file = getDeployedDir();
                if (file == null) {
                    log.warn("Cannot use deployedDir which is null.");
                }
                else {
                    file = new File(file, "cmgt");   // --> deployedDir/cmgt
                    file = new File(file, resourceLocator.getAppId());  // --> deployedDir/cmgt/debs
                    file = new File(file, "conf"); // --> deployedDir/cmgt/debs/conf
                    file.mkdirs();
                    file = new File(file, "prefs.xml"); // --> deployedDir/cmgt/debs/conf/prefs.xml
                }
            }
            else {
                file = new File(value);
            }
            // file stays null only when deployedDir was requested but unset, and in that case the
            // home-based default remains.
            if (file != null) {
                preferencesStore = file;
            }
        }
        resourceLocator.setStoreLocation(preferencesStore);
    }

    /**
     * Returns null for a null or empty name or when no source finds it. The first GetResource
     * returning non-null wins, and the class loader is asked only if none did.
     */
    public ResourceEntry getResourceEntry(String resourceName) {
        ResourceEntry entry = null;
        URL url = null;
        if (resourceName != null && resourceName.length() > 0) {
            // first check getResources
            GetResource getResource = null;
            Iterator iter = localGetResources.iterator();
            while (iter.hasNext()) {
                getResource = (GetResource) iter.next();
                url = getResource.getResource(resourceName);
                if (url != null) {
                    break;
                }
            }
            if (url == null) {
                // check local repository
                url = localLoader.getResource(resourceName);
            }
            if (url != null) {
                entry = new ResourceEntry();
                // setUrl also derives a File when the URL is a file URL.
                entry.setUrl(url);
            }
            return entry;
        }
        return entry;
    }

    /**
     * Inserts "_" plus the runtime mode before the extension of the resource name.
     * Returns null when no runtime mode is set.
     */
    public String calculateRunTimeModeRn(String rn) {
        String runTimeModeRn = null;
        if (this.runTimeMode != null && this.runTimeMode.length() != 0) {
            String lhs = null;
            String rhs = null;
            // Splits at the last dot. With mode dev, conf/app.xml becomes conf/app_dev.xml, and a
            // name without a dot, like README, becomes README_dev.
            int index = rn.lastIndexOf('.');
            if (index == -1) {
                lhs = rn;
                rhs = "";
            }
            else {
                lhs = rn.substring(0, index);
                rhs = rn.substring(index);
            }
            runTimeModeRn = lhs + "_" + this.runTimeMode + rhs;
        }
        return runTimeModeRn;
    }

    public void addRepository(String repo) {
        localLoader.addRepository(repo);
    }

    public void addRepository(URL url) {
        // The loader receives the URL in its string form.
        localLoader.addRepository(url.toString());
    }

    public void addRepository(File file) {
        // The file is converted to a URL first. A conversion failure is only logged, and no
        // repository is added.
        try {
            URL url = file.toURL();
            addRepository(url);
        }
        catch (MalformedURLException e) {
            log.warn(e);
        }
    }

    public String[] findRepositories() {
        return localLoader.findRepositories();
    }

    public void setRepositories(String[] newRepositories) {
        localLoader.setRepositories(newRepositories);
    }

    public void addGetResource(GetResource getResource) {
        // Lookups run in the order added, ahead of the class loader.
        localGetResources.add(getResource);
    }

    public List getGetResources() {
        // Returns the field itself, so a caller's changes to the list affect later lookups.
        return localGetResources;
    }

    public void close() {
        // After close, the loader and the lookup list are null, so no further lookups or additions
        // can be made on this instance.
        if (localLoader != null) {
            localLoader = null;
        }
        if (localGetResources != null) {
            localGetResources.clear();
            localGetResources = null;
        }
    }

    private List localGetResources = new ArrayList();

    // local-first class loader
    private LocalFirstClassLoader localLoader;

    private String runTimeMode;

    public LocalFirstClassLoader getLocalLoader() {
        return localLoader;
    }

    public String getRunTimeMode() {
        return runTimeMode;
    }

    public void setRunTimeMode(String runTimeMode) {
        this.runTimeMode = runTimeMode;
    }

    private String appHome;

    public String getAppHome() {
        return appHome;
    }

    public void setAppHome(String appHome) {
        this.appHome = appHome;
    }

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private File storeLocation;

    public File getStoreLocation() {
        return storeLocation;
    }

    public void setStoreLocation(File storeLocation) {
        this.storeLocation = storeLocation;
    }

    /**
     * The constructor reads this only when the preferences store property is deployedDir.
     */
    public static File getDeployedDir() {
        return deployedDir;
    }

    /**
     * This is static and shared by all instances, so set it before constructing any locator that
     * should use it.
     */
    public static void setDeployedDir(File topDeployedDir) {
        deployedDir = topDeployedDir;
    }

    /**
     * Default resource locator used by the initialization manager.
     */
    public static ResourceLocator getDefaultResourceLocator() {
        // Delegates to the InitManager singleton. The result is null until that manager's locator
        // is set directly or filled by an init.
        return InitManager.getDefaultResourceLocator();
    }

}
