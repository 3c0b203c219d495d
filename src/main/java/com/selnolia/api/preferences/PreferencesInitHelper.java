/*
 * Hooks preferences into the initialization framework: as an Initable it passes an optional
 * resource locator and a list of configuration fragment names to the static Env in Preferences.
 */
package com.selnolia.api.preferences;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.initialization.Initable;
import com.selnolia.api.resourceLocator.ResourceLocator;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PreferencesInitHelper
        implements Initable
{
    private static final Logger log = LogManager.getLogger(PreferencesInitHelper.class);

    public PreferencesInitHelper()
    {
    }

    public void init(List initParams, List configFragments, ResourceLocator resourceLocator)
            throws InitManagerException
    {
        if (resourceLocator != null)
        {
            // Only the first locator passed to setResourceLocator takes effect; any later one is
            // silently ignored.
            Preferences.setResourceLocator(resourceLocator);
        }

        // Fragments are loaded even when no locator is supplied; a missing fragment file is only
        // logged by addFragments.
        Preferences.addFragments(configFragments);
    }
}
