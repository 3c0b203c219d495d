package com.selnolia.api.preferences;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.resourceLocator.GetResource;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.initialization.InitManager;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * this code executes various initialization steps for stand-alone/batch processes.
 *
 */
public class StandAloneInitHelper
{

    private static final Logger log = LogManager.getLogger(StandAloneInitHelper.class);

    /**
     * initialize using the given init resource name, with the current working directory as the root directory.
     */
    public ResourceLocator init(String initResourceName) throws InitManagerException
    {
        // "." is resolved against the working directory at the time of the call.
        File topDir = new File(".").getAbsoluteFile();
        return init(initResourceName, topDir, null);
    }

    /**
     * this is the same as the single argument <code>init</code> but also loads the
     * legacy selnolia XML resource.
     *
     */
    public ResourceLocator init(String initResourceName, String selnoliaXML) throws InitManagerException
    {
        File topDir = new File(".").getAbsoluteFile();
        return init(initResourceName, topDir, selnoliaXML);
    }

    /**
     * this is the same as the two argument <code>init</code> but allows you to supply a <i>GetResource</i>
     * instance
     * @see #init
     */
    public ResourceLocator init(
            String initResourceName,
            GetResource getResource,
            String selnoliaXML)
            throws InitManagerException
    {
        File topDir = new File(".").getAbsoluteFile();
        return init(initResourceName, getResource, topDir, selnoliaXML);
    }

    /**
     * this is the same as the three argument <code>init</code> but also allows to explicitly set up
     * the root directory.
     * @see #init
     */
    public ResourceLocator init(
            String initResourceName,
            GetResource getResource,
            File topDir,
            String selnoliaXML)
            throws InitManagerException
    {
        return doInternalInitialization(initResourceName, getResource, topDir, null, selnoliaXML);
    }

    /**
     * this is the same as the two argument <code>init</code> but also allows to explicitly set up
     * the root directory
     * @see #init
     */
    public ResourceLocator init(String initResourceName, final File topDir, final String selnoliaXML)
            throws InitManagerException
    {
        // There is no prefs store on this path. Only WebAppInitHelper can pass one.
        return doInternalInitialization(initResourceName, null, topDir, null, selnoliaXML);
    }

    /**
     * the internal workings (used by WebAppInitHelper) to allow specifying all parameters
     */
    protected static ResourceLocator doInternalInitialization(
            String initResourceName,
            GetResource getResource,
            File topDir,
            File prefsStore,
            String selnoliaXML)
            throws InitManagerException
    {
        // A null topDir leaves the deployed directory as it was and adds no file-system
        // repository.
        if (topDir != null)
        {
            ResourceLocator.setDeployedDir(topDir);
        }
        // Every call builds a new locator. Earlier locators are not reused.
        ResourceLocator resourceLocator = new ResourceLocator();
        if (prefsStore != null)
            resourceLocator.setStoreLocation(prefsStore);
        if (getResource != null)
        {
            resourceLocator.addGetResource(getResource);
        }
        if (topDir != null)
        {
            resourceLocator.addRepository(topDir);
        }

        // Legacy XML is loaded into the shared Env before InitManager.init runs.
        if (selnoliaXML != null)
        {
            // If selnoliaXML is an existing file path, this may add the file's ancestor directory
            // to this locator as another repository.
            LegacyPreferences.initLegacyPreferences(selnoliaXML, resourceLocator);
        }
        final InitManager initManager = InitManager.getInitManager();
        // Set before init, so the init run uses this locator.
        initManager.setResourceLocator(resourceLocator);
        // A null name skips InitManager.init, but the locator is still installed and returned.
        if (initResourceName != null)
        {
            initManager.init(initResourceName);
        }
        // The full dump of entries is produced only when debug logging is on.
        if (log.isDebugEnabled())
        {
            Preferences.dumpAllEntries();
        }
        return resourceLocator;
    }

    /**
     * this is the same as the single argument <i>init</i> but uses a class to construct the <i>initResourceName</i>
     * parameter.
     * @see #init
     */
    public ResourceLocator init(final Class clz) throws InitManagerException
    {
        // The resource name is derived from the class by InitManager.clzToResourceName.
        return init(InitManager.clzToResourceName(clz));
    }

    /**
     * this is the same as the two argument <i>init</i> but uses a class to construct the <i>initResourceName</i>
     * parameter.
     * @see #init
     */
    public ResourceLocator init(final Class clz, final String selnoliaXML) throws InitManagerException
    {
        return init(InitManager.clzToResourceName(clz), selnoliaXML);
    }

    /**
     * this is the same as the three argument <i>init</i> but uses a class to construct the <i>initResourceName</i>
     * parameter.
     *
     */
    public ResourceLocator init(
            final Class clz,
            final GetResource getResource,
            final String selnoliaXML)
            throws InitManagerException
    {
        return init(InitManager.clzToResourceName(clz), getResource, selnoliaXML);
    }

    /**
     * this is the same as the multi argument <i>init</i> but uses a class to construct the <i>initResourceName</i>
     * parameter.
     */
    public ResourceLocator init(
            final Class clz,
            final File topDir,
            final String selnoliaXML)
            throws InitManagerException
    {
        return init(InitManager.clzToResourceName(clz), topDir, selnoliaXML);
    }

}
