package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.Domain;
import com.selnolia.api.dispatchAuthorization.DomainDefinition;
import com.selnolia.api.dispatchAuthorization.DomainNameResolver;
import com.selnolia.api.dispatchAuthorization.DomainRole;
import com.selnolia.api.dispatchAuthorization.EntitlementDomainSyntaxException;
import com.selnolia.api.dispatchAuthorization.FormalRole;
import com.selnolia.api.dispatchAuthorization.Role;
import com.selnolia.api.exception.SelnoliaRuntimeException;

import java.io.ObjectStreamException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of DomainDefinition. The DomainDefinition class corresponds 
 * to an abstract Domain, the definition of which is determined by a name pattern
 * containing 0 or more substitution parameters. Each DomainDefinition has an
 * associated domainNameResolver.  For regular uses of DomainDefinition (i.e.,
 * non-initialization) the order of initialization is:
 * 1) Role Set: call init(roleSet, resolver, strings)
 * 2) Domain finding and resolution: call findDomainByPath from some path
 *    string (e.g., servlet path) or directly from a domain name by calling
 *    findDomain
 * 3) Role Resolution: call resolveRoleName from a roleName and find
 *    all Roles defined by the roleSet. The function
 *    findDomainRoleSet retrieves a domainRoleSet containing all roles permitted
 *    by the domain and corresponding to the roleSet.
 */

public class DomainDefinitionImpl implements DomainDefinition {
  private static final Logger log = LogManager.getLogger(DomainDefinitionImpl.class);
  static final transient Map DOMAIN_MAP = new HashMap();
  private transient PseudoResourceBundle m_strings = null;
  private final String m_namePattern;
  private transient Set m_roleSet = null;
  private transient boolean m_initialized = false;
  private transient DomainNameResolver m_resolver = null;
  
  DomainDefinitionImpl (String namePattern) {
    m_namePattern = namePattern;
  }
  
  synchronized void init (Set roleSet, DomainNameResolver resolver, PseudoResourceBundle strings) {
    if (m_initialized) {
      log.warn("Duplicate initialization of Domain: "+m_namePattern+" ignoring.");
    } else {
      if (resolver == null) {
        throw new SelnoliaRuntimeException("Initializing DomainDefinition with resolver=null: "
                                            +getNamePattern());
      }
      if (roleSet == null) {
        throw new SelnoliaRuntimeException("Initializing DomainDefinition with roleSet=null: "
                                            +getNamePattern());
      }
      m_roleSet = roleSet;
      m_resolver = resolver;
      m_strings = strings;
      m_initialized = true;
    }
  }

  public synchronized boolean isInitialized () {
    return m_initialized;
  }
  /**
   * @return true if path is within this Domain
   * @throws IllegalStateException if not initialized
   */  
  public boolean isPathMatch (String path) {
    if (m_initialized) {
      return m_resolver.pathIsInScope(path);
    } else {
      throw new IllegalStateException("DomainDefinition.isPathMatch() on uninitialized domain: "
                                      + getNamePattern());
    }
  }

  /**
   * @return domain corresponding to this domainDesc or null if not within scope.
   * @throws IllegalStateException if not initialized
   */  
  public Domain findDomainByPath (String path) {
    if (m_initialized) {
      Domain domain = null;
      String name = m_resolver.resolvePathToDomainName(path);
      if (name != null) {
        domain = findDomain(name);      
      }
      return domain;
    } else {
      throw new IllegalStateException("DomainDefinition.findDomainByPath() on uninitialized domain: "
                                      + getNamePattern()+" path="+path);
    }
  }

  /**
   * @return domain with the given name, created for this definition if not yet known.
   * @throws SelnoliaRuntimeException if the name belongs to a domain of another definition
   */
  public Domain findDomain (String name) {
    synchronized (DOMAIN_MAP) {
      Domain domain = (Domain) DOMAIN_MAP.get(name);
      if (domain == null) {
        domain = new DomainImpl(name, this);
        DOMAIN_MAP.put(name, domain);
      } else if (domain.getDomainDefinition() != this) {
        throw new SelnoliaRuntimeException("Bad domain reference");
      }
      return domain;
    }
  }
  
  /**
   * Resolves roleName to the role of the roleSet with that name, or to a role
   * the resolver derives from one of the roles of the roleSet.
   * @return the resolved role or null if none matches
   * @throws IllegalStateException if not initialized
   */  
  public Role resolveRoleName (String roleName) {
    if (m_initialized) {
      Iterator iterator = m_roleSet.iterator();
      while (iterator.hasNext()) {
        FormalRole formalRole = (FormalRole) iterator.next();
        if (formalRole.getRoleName().equals(roleName)) {
          return formalRole;
        } else {
          Role role = m_resolver.resolveRole(formalRole, roleName);
          if (role != null) {
            return role;
          }
        }
      }
      return null;
    } else {
      throw new IllegalStateException("DomainDefinition.resolveRoleName() on uninitialized domain desc: "
                                      + getNamePattern()+" roleName="+roleName);
    }
  }
  /**
   * Always returns false.
   */  
  public boolean isDefinedBy (Domain domain) {
    return false;
  }

  /*
   * @return set of FormalRole objects permitted by this Domain
   */
  public Set getRoleSet () {
    return m_roleSet;
  }
  /**
   * @return domain roles permitted by this domain and its domainDesc
   * @throws IllegalStateException if not initialized
   */  
  public Set findDomainRoleSet (Domain domain) {
    if (m_initialized) {
      Set result = new HashSet();
      Iterator iter = m_roleSet.iterator();
      while (iter.hasNext()) {
        FormalRole role = (FormalRole) iter.next();
        DomainRole roleInDomain = domain.resolveRole(role);
        if (roleInDomain != null) {
          result.add(roleInDomain);
        }
      }
      return result;
    } else {
      throw new IllegalStateException("DomainDefinition.findDomainRoleSet() on uninitialized domain def: "+
                                      getNamePattern()+" domain="+domain.getName());
    }
  }

  DomainNameResolver getResolver() {
    return m_resolver;
  }

  public String getNamePattern () {
    return m_namePattern;
  }

  static String verifyNameSyntax (String namePattern) throws EntitlementDomainSyntaxException {
    if (namePattern.length() <= 0) {
      throw new EntitlementDomainSyntaxException(namePattern, "Zero length name not permitted");
    } else  if ( (! Character.isLetter(namePattern.charAt(0))) &&
                 (namePattern.charAt(0) != '{')
                 ){
      throw new EntitlementDomainSyntaxException(namePattern, "First character must be a letter");
    }
    return namePattern;
  }
  
  private Object readResolve () throws ObjectStreamException {
    // Return the repository's instance for this name pattern
    return EntitlementRepositoryImpl.getEntitlementRepository().findDomainDefinition(m_namePattern);
  }
  
  /**
   * @return description of this domain from its resource bundle.
   */
  public String getDescription() {
    return m_strings.getString("Description");
  }
  
  /**
   * @return name pattern
   */
  public String toString () {
    return m_namePattern ;
  }

  public static void showHM (String s, Map hm) {
    if (log.isDebugEnabled()) {
      log.debug(s);
    }
    int mapsize = hm.size();
    final Iterator entryIterator = hm.entrySet().iterator();
    for (int i = 0; i < mapsize; i++) {
      Map.Entry entry = (Map.Entry)entryIterator.next();
      entry.getKey();
      entry.getValue();
    }
  }

}
