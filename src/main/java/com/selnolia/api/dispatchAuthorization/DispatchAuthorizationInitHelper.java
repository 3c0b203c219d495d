package com.selnolia.api.dispatchAuthorization;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.initialization.Initable;
import com.selnolia.api.resourceLocator.ResourceEntry;
import com.selnolia.api.resourceLocator.ResourceLocator;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper used to initialize the DispatchAuthorization at repository initialization time.
 */
public class DispatchAuthorizationInitHelper implements Initable { 

    private static final Logger       log = LogManager.getLogger(DispatchAuthorizationInitHelper.class); 

    private DispatchAuthorizationObjectFactory factory = null;
  
    /**
     * @see com.selnolia.api.initialization.Initable#init(java.util.List, java.util.List, com.selnolia.api.resourceLocator.ResourceLocator)
     */    
    public void init(List initParams, List configFragments, ResourceLocator resourceLocator) 
        throws InitManagerException {
        // Configures the dispatch-authorization singleton from the given fragment names. A
        // fragment that cannot be found is logged and skipped, and loading goes on with the rest.
        log.info("Initializing DispatchAuthorization ------------------------------------");
        log.info("  initParams="+initParams);
        log.info("  configFragments="+configFragments);
        log.info("  resourceLocator="+resourceLocator);
        Iterator iter = configFragments.iterator();
        log.info("ConfigFragments:");
        // Each run replaces the singleton with a new factory. That factory still wraps the one
        // shared repository held by EntitlementFactory.
        DispatchAuthorizationObjectFactory.createDispatchAuthorizationObjectFactory();
        factory = DispatchAuthorizationObjectFactory.getDispatchAuthorizationObjectFactory();
        if (factory.isInitialized())
            factory.reset();
        while (iter.hasNext()) {
            // Every fragment name must be a String, or this cast throws ClassCastException.
            String s = (String)iter.next();
            log.info("  Dispatch Authorization Fragment="+s);
            ResourceEntry re = resourceLocator.getResourceEntry(s);
        	if (re != null) {
                URL url = re.getUrl();
                log.info("  URL for the fragment["+s+"] is ["+url+"]");
                if (url != null) {
                    // Fragments load in list order into the same repository. A false result is not
                    // checked here.
                    factory.addToMap(url);
                } else {
                    log.error("Can't get the URl for the resource["+s+"]");
                }    
            } else {
                log.error("Can't locate the resource["+s+"]");
            }
        }
        log.info("Finished Init DispatchAuthorization --------------------------------------------------------");
        
    }

}
