package com.selnolia.api.preferences;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.resourceLocator.GetResource;
import com.selnolia.api.resourceLocator.ResourceLocator;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * this is the web based initialization class
 *
 */
public class WebAppInitHelper
{
    private static final Logger log = LogManager.getLogger(WebAppInitHelper.class);

    /**
     * initializes without a root directory or preferences store.
     * @see StandAloneInitHelper#init
     */
    public ResourceLocator init(String initResourceName,
                                GetResource getResource,
                                String selnoliaXML)
        throws InitManagerException
    {
        // With null topDir and prefsStore, no deployed directory is set and no file-system
        // repository is added. Resources come only through getResource and the locator defaults.
        return init(initResourceName, getResource, null, null, selnoliaXML);
    }
    
    /**
     * this is the same as <code>StandAloneInitHelper</code> but with an entry to set up a custom
     * files based resource store.
     * @see StandAloneInitHelper#init
     */
    public ResourceLocator init(String initResourceName,
                                GetResource getResource,
                                File topDir, 
                                File prefsStore, 
                                String selnoliaXML)
        throws InitManagerException
    {
        // This is the only caller shown that passes a prefsStore. It sets the locator's store
        // location before any resource source is added.
        return StandAloneInitHelper.doInternalInitialization(
            initResourceName, getResource, topDir, prefsStore, selnoliaXML);
    }
}
