package com.selnolia.api.dispatchAuthorization;

import com.selnolia.api.messageType.MessageType;
import com.selnolia.dispatchAuthorization.EntitlementRepositoryImpl;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Process-wide entry point for entitlement checks. Every instance delegates to the shared
 * repository from EntitlementFactory.
 */
public class DispatchAuthorizationObjectFactory {
	private static final Logger log = LogManager.getLogger(DispatchAuthorizationObjectFactory.class);
	
    private boolean m_bInitialized = false;
    EntitlementRepositoryImpl m_entitlementRepository = null;

    // singleton 
    private static DispatchAuthorizationObjectFactory factory = null;

    /**
     * CreateTheDispatchAuthorizationRepository.
     */
    public static synchronized void createDispatchAuthorizationObjectFactory() {

        // Replaces any earlier instance. Callers that kept the old reference keep using it.
        factory = new DispatchAuthorizationObjectFactory();
    }

    /**
     * getDispatchAuthorizationObjectFactory.
     * 
     * @return com.selnolia.api.dispatchAuthorization.DispatchAuthorizationObjectFactory
     */
    public static synchronized DispatchAuthorizationObjectFactory getDispatchAuthorizationObjectFactory() {
        return factory;
    }

    // end singleton

    /**
     * Creates a new DispatchAuthorizationObjectFactory object.
     */
    public DispatchAuthorizationObjectFactory() {
        // The cast holds because EntitlementFactory builds its repository with
        // EntitlementRepositoryImpl.getEntitlementRepository.
        m_entitlementRepository = (EntitlementRepositoryImpl) EntitlementFactory.getRepository();
    }

    /**
     * toString.
     * 
     * @return java.lang.String
     */
    public String toString() {
        return("{DispatchAuthorizationRepository=" + m_entitlementRepository);
    }

    /**
     * isInitialized.
     * 
     * @return boolean
     */
    public boolean isInitialized() {
        return(m_bInitialized);
    }

    /**
     * reset is called to clear the initialized flag.
     */
    public void reset() {
        // Only clears the flag. Maps already loaded into the repository are left in place.
        m_bInitialized = false;
    }

    /**
     * Loads the DispatchAuthorization map at the passed in URL into the entitlement repository.
     * 
     * @param aMap
     *            java.net.URL
     * @return boolean
     */
    public synchronized boolean addToMap(URL aMap) {
        // Returns true only when the stream opened and the repository init finished without
        // throwing. Every failure is logged and returns false, so nothing propagates to the
        // caller.
        if (log.isDebugEnabled())
            log.debug("Adding to DispatchAuthorization Map : " + aMap);

        if (aMap == null) {
            // A null URL is logged only at debug level, unlike the other failures.
            if (log.isDebugEnabled())
                log.debug("Passed in DispatchAuthorization map is null");
            return(false);
        }

        try {
            //--> get the InputStream from URL and init the entitlementRepository with it
            InputStream stream = aMap.openStream();
            if (stream == null) {
                log.error("DispatchAuthorization File, \"" + aMap
                        + "\" cannot be found or is not readable. DispatchAuthorization failed.");
                return(false);
            }
            try {
                // Synchronization covers this instance only, so two loads through the same factory
                // never interleave here.
                m_entitlementRepository.init(stream);
            } finally {
                // Runs even when init throws, so the stream is always closed before the catch
                // below logs the error.
                stream.close();
            }
            return(true);
        } catch (Exception e) {
            // Only the exception's toString is logged, not its stack trace. Errors are not caught.
            log.error("Exception in adding DispatchAuthorization map - " + e);
            return(false);
        }
    }

    /**
     * returns true if the user roles are authorized for the MessageType in the domain.
     * 
     * @param messageType
     *            com.selnolia.api.messageType.MessageType
     * @param userRoleSet
     *            java.util.Iterator
     * @param domain
     *            com.selnolia.api.dispatchAuthorization.Domain
     * @return boolean
     */
    public boolean isEntitled(MessageType messageType, Iterator userRoleSet, Domain domain) {
        return(m_entitlementRepository.isUserAuthorizedForMessageType(messageType, userRoleSet, domain));
    }

    /**
     * isEntitled.
     * 
     * @param messageType
     *            com.selnolia.api.messageType.MessageType
     * @return boolean
     */
    public boolean isEntitled(MessageType messageType) {

        return(m_entitlementRepository.isUserAuthorizedForMessageType(messageType));
    }

    /**
     * isEntitled.
     * 
     * @param messageType
     *            com.selnolia.api.messageType.MessageType
     * @param domain
     *            com.selnolia.api.dispatchAuthorization.Domain
     * @return boolean
     */
    public boolean isEntitled(MessageType messageType, Domain domain) {
        return(m_entitlementRepository.isUserAuthorizedForMessageType(messageType, domain));
    }

    /**
     * getRoleNameEnumeration.
     * 
     * @param userType
     *            com.selnolia.api.dispatchAuthorization.UserType
     * @return java.util.Enumeration
     */
    public Enumeration getRoleNameEnumeration(UserType userType) {
    	
    	// Assumes a domain definition named "Storefront" that holds a domain of the same name.
    	Domain domain = m_entitlementRepository.findDomainDefinition("Storefront").findDomain("Storefront");
        return( getRoleNameEnumeration(userType, domain) );
    }
    
    /**
     * getRoleNameEnumeration.
     * 
     * @param userType
     *            com.selnolia.api.dispatchAuthorization.UserType
     * @param domain
     *            com.selnolia.api.dispatchAuthorization.Domain
     * @return java.util.Enumeration
     */
    public Enumeration getRoleNameEnumeration(UserType userType, Domain domain) {
        Collection roles = userType.findAllRoles(domain);
        // Presized to the role count. An empty role collection yields an empty enumeration.
        Vector v = new Vector(roles.size());
        Iterator iterator = roles.iterator();
        while (iterator.hasNext()) {
        	Role role = (Role) iterator.next();
            v.add(role.getRoleName());
        }
        // The enumeration walks this new Vector, so later changes to the user type's roles do not
        // show up in it.
        return(v.elements());
    }

    /**
     * getRep.
     * 
     * @return com.selnolia.dispatchAuthorization.EntitlementRepositoryImpl
     */
    public EntitlementRepositoryImpl getRep() { 
    	// Exposes the shared repository itself. Changes made through it affect every factory.
    	return m_entitlementRepository; 
    }    

}
