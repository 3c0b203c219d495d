package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.Domain;
import com.selnolia.api.dispatchAuthorization.DomainDefinition;
import com.selnolia.api.dispatchAuthorization.DomainRole;
import com.selnolia.api.dispatchAuthorization.EntitlementRepository;
import com.selnolia.api.dispatchAuthorization.FormalRole;
import com.selnolia.api.dispatchAuthorization.PartnerType;
import com.selnolia.api.dispatchAuthorization.Role;
import com.selnolia.api.dispatchAuthorization.UserFunction;
import com.selnolia.api.dispatchAuthorization.UserType;
import com.selnolia.api.exception.SelnoliaRuntimeException;
import com.selnolia.api.exception.ICCException;
import com.selnolia.api.messageType.MessageType;
import com.selnolia.api.messageType.MessageTypeObjectFactory;
import com.selnolia.api.messageType.MessageTypeRepository;
import com.selnolia.api.xml.SelnoliaParserException;
import com.selnolia.api.xml.SAXParser;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.InputSource;

/**
 * Repository of formal roles, domain definitions, user types, user functions
 * and partner types, loaded from an entitlements XML stream.
 */
public class EntitlementRepositoryImpl implements EntitlementRepository {
  private static final Logger log = LogManager.getLogger(EntitlementRepositoryImpl.class);
  static final EntitlementRepositoryImpl REPOSITORY = new EntitlementRepositoryImpl();
  private final Map m_formalRoleMap = new HashMap();
  private final Map m_userTypeMap = new HashMap();
  private final Map m_domainDefinitionMap = new HashMap();
  private final Map m_userFunctionMap = new HashMap();
  private final Map m_partnerTypeMap = new HashMap();
  public final FormalRole ROLE_ALL = findFormalRole("All");

  private boolean m_initialized = false;

  /**
   * Returns static repository into which roles were loaded (by the
   * initialization).
   */
  public static EntitlementRepository getEntitlementRepository () {
    return REPOSITORY;
  }
  
  /**
   * Same as init(InputStream xmlStream, MessageTypeRepository messageTypeRepository)
   * using the MessageTypeRepository of the MessageTypeObjectFactory.
   */
  public synchronized void init(InputStream is) 
                       throws SelnoliaParserException, FileNotFoundException, IOException, ICCException {
    MessageTypeRepository messageTypeRepository = MessageTypeObjectFactory.getMessageTypeObjectFactory().getMessageTypeRepository();
    init(new BufferedInputStream(is), messageTypeRepository);
  }
  
  /**
   * @param xmlStream entitlements XML
   * @param messageTypeRepository used to check message type references; may be null
   * @throws com.selnolia.api.xml.SelnoliaParserException
   */
  public synchronized void init(InputStream xmlStream, MessageTypeRepository messageTypeRepository) 
                       throws SelnoliaParserException {
    if (m_initialized) {
      return; //we should do some validation of input stream to make sure its the same thing
    }
    SAXParser parser = new SAXParser();
    EntitlementSAXHandler handler = new EntitlementSAXHandler(this);
    parser.parse(new InputSource(xmlStream), handler);
    if (log.isDebugEnabled()) {
      log.debug("EntitlementRepository: "+toString());
    }
    int parseErrorCount = handler.getErrorCount();
    if (parseErrorCount > 0) {
      throw new SelnoliaRuntimeException("Errors Detected Parsing Entitlements stream: "
                                          +parseErrorCount+" See log.");
    }
    if (messageTypeRepository != null) {
      int refCheckWarningCount = checkReferences(messageTypeRepository);
      if (refCheckWarningCount > 0) {
        log.error(refCheckWarningCount+" warnings during entitlement initialization.");
      }
    }
    m_initialized = true;
  }

  public boolean isInitialized () {
    return m_initialized;
  }

  protected static void addEntitlement (Role spec) {
    ((FormalRoleImpl)spec).init();
  }
  
  /**
   * Find domain associated with path (e.g servlet path). 
   * If no other domain found then return storefront domain object.
   */  
  public Domain findDomainFromPath(String path) {
    Domain domain = null;
    Iterator iter = getDomainDefinitions().iterator();
    while (iter.hasNext() && domain == null) {
      DomainDefinition domainDef = (DomainDefinition)iter.next();
      if (domainDef.isPathMatch(path)) {
        domain = domainDef.findDomainByPath(path);
      }
    }
    if (domain == null) { // kludge that assumes storefront domain def name is "Storefront"
      domain = findDomainDefinition("Storefront").findDomain("Storefront");
    }
    return domain;
  }

  /**
   * Find DomainDefinition object corresponding to key. If no corresponding DomainDefinition
   * is found a new one is created and registered.
   * @return the DomainDefinition for domainDefinitionName
   * @param domainDefinitionName
   */  
  public DomainDefinition findDomainDefinition (String domainDefinitionName) {
    DomainDefinition def = (DomainDefinition) m_domainDefinitionMap.get(domainDefinitionName);
    if (def == null) {
      def = new DomainDefinitionImpl(domainDefinitionName);
      m_domainDefinitionMap.put(domainDefinitionName, def);
    }
    return def;
  }
  

  /**
   * @return names of all domain definitions
   */  
  public Collection getDomainDefinitionNames() {
    return m_domainDefinitionMap.keySet();
  }
  
  public Collection getDomainDefinitions() {
    return m_domainDefinitionMap.values();
  }
  

  private Collection getRoleDefinitions () {
    return m_formalRoleMap.values();
  }
  
  /**
   * Find formal role with roleName. If none is found a new one is created and registered.
   * @param roleName
   * @return the FormalRole for roleName
   */  
  public FormalRole findFormalRole(String roleName) {
    FormalRole spec = (FormalRole) m_formalRoleMap.get(roleName);
    if (spec == null) {
      spec = new FormalRoleImpl(roleName);
      m_formalRoleMap.put(roleName, spec);
    }
    return spec;
  }

  /**
   * Derive the domain roles of domain for those roles of roleSet that are
   * permitted by the domain's definition.
   * @param roleSet set of FormalRole objects
   * @param domain
   * @return set of DomainRole objects, empty if the domain has no definition
   */  
  public Set deriveDomainRoleSet (Set roleSet, Domain domain) {
    DomainDefinition def = domain.getDomainDefinition();
    Set result = new HashSet();
    if (def != null) {
      Set rolesPermittedInDomain = def.getRoleSet();
      Iterator iter = roleSet.iterator();
      while (iter.hasNext()) {
        FormalRole role = (FormalRole) iter.next();
        if (rolesPermittedInDomain.contains(role)) {
          DomainRole domainRole = domain.resolveRole(role);
          result.add(domainRole);
        }
      }
    }
    return result;
  }



  /**
   * @return UserType matching key. If none is found a new one is created and registered.
   * @param key
   */  
  public synchronized UserType findUserType (String key) {
    UserTypeImpl type = (UserTypeImpl) m_userTypeMap.get(key);
    if (type == null) {
      type = new UserTypeImpl(key);
      m_userTypeMap.put(key, type);
    }
    return type;
  }
  
  /**
   * @return all defined userTypeKeys
   */  
  public Collection getUserTypeKeys() {
    return m_userTypeMap.keySet();
  }

  /**
   * @return all defined userType objects
   */  
  public Collection getUserTypes() {
    return new TreeSet(m_userTypeMap.values());
  }

  public boolean isUserAuthorizedForMessageType (MessageType messageType, Domain domain){
    return isUserAuthorizedForMessageType(messageType, null, domain);
  }

  /**
   * Whether or not role All is entitled to this message type. 
   */
  public boolean isUserAuthorizedForMessageType (MessageType messageType) {
    return ROLE_ALL.isMessageEntitled(messageType);
  }
  
  public boolean isUserAuthorizedForMessageType (MessageType messageType, Iterator userRoleSet, Domain domain) {
    boolean entitled = false;

    if (messageType == null) {
      log.warn("MTEntitlement Check on non-existent message type. Returning false.");
    } else {
      entitled = ROLE_ALL.isMessageEntitled(messageType);
      if (!entitled) {
        if (userRoleSet == null) {
          log.warn("MTEntitlement Check on null userRoleSet. Denied.");
        } else  {
          if (domain != null) {
            Set s = findDomainRoles(userRoleSet, domain);
            Iterator iter = s.iterator();
            while ((iter.hasNext()) && (!entitled)){
              DomainRole domainRole = (DomainRole)iter.next();
              FormalRole role = domainRole.getFormalRole();
              entitled = role.isMessageEntitled(messageType);
            }
          } else {
            log.warn("MTEntitlement Check on User in session with no Domain affiliation. Denied");
          }
        }
      }
    }
    return entitled;
  }
  
  /**
   * toString
   */
  public String toString () {
    StringBuffer buf = new StringBuffer("\n<EntitlementRepository>\n");

    buf.append("<UserTypeMap>\n");
    Iterator iterator = m_userTypeMap.values().iterator();
    while (iterator.hasNext()) {
      UserType userType = (UserType)iterator.next();
      buf.append("<UserType>");
      buf.append(userType.toString());
      buf.append("</UserType>\n");
    }
    buf.append("</UserTypeMap>\n");
    
    buf.append("<DomainDefinitionMap>\n");
    Iterator iter = m_domainDefinitionMap.values().iterator();
    while (iter.hasNext()) {
      DomainDefinition definition = (DomainDefinition)iter.next();
      buf.append("<DomainDefinition>");
      buf.append(definition.toString());
      buf.append("</DomainDefinition>\n");
    }
    buf.append("</DomainDefinitionMap>\n");
    
    buf.append("<RoleMap>\n");
    Iterator roleIterator = m_formalRoleMap.values().iterator();
    while (roleIterator.hasNext()) {
      FormalRole role = (FormalRole)roleIterator.next();
      buf.append("<FormalRole>");
      buf.append(role.toString());
      buf.append("</FormalRole>\n");
    }
    buf.append("</RoleMap>\n");

    buf.append("</EntitlementRepository>\n");        
    return buf.toString();
  }

  /**
   * Find the domain role corresponding to each user role name in the domain.
   * A name matches a role permitted by the domain's definition either by the
   * formal role name or by the domain role name.
   * @param userRoleNameIter iterator over role names
   * @param domain
   * @return set of matching DomainRole objects
   */  
  public Set findDomainRoles (Iterator userRoleNameIter, Domain domain) {
    Set domainRoles = new HashSet();
    DomainDefinition def = domain.getDomainDefinition();
    Set rolesPermittedInDomain = def.getRoleSet();
    while (userRoleNameIter.hasNext()) {
      String name = (String) userRoleNameIter.next();
      Iterator iter = rolesPermittedInDomain.iterator();
      while (iter.hasNext()) {
        FormalRole role = (FormalRole) iter.next();
        DomainRole domainRole = domain.resolveRole(role);
        if (domainRole != null && role.getRoleName().equals(name)) {
          domainRoles.add(domainRole);
          if (log.isDebugEnabled()) {
            log.debug("EntitlementRepositoryImpl.findDomainRoles adding domainRole(1): "+domainRole.getDomainRoleName());
          } 
          break;
        } else if (domainRole != null && domainRole.getDomainRoleName().equals(name)) {
          domainRoles.add(domainRole);
          if (log.isDebugEnabled()) {
            log.debug("EntitlementRepositoryImpl.findDomainRoles adding domainRole(2): "+domainRole.getDomainRoleName());
          } 
          break;
        }
      }
    }
    return domainRoles;
  }

  /**
   * Derive role set from a comma separated role string.
   */
  public Set deriveRoleSetFromRoleString(String roleString) {
    Set roleSet = new HashSet();
    Enumeration enumeration = new StringTokenizer(roleString, ",");
    while (enumeration.hasMoreElements()) {
      String roleName = ((String) enumeration.nextElement()).trim();
      final Iterator iterator = m_domainDefinitionMap.values().iterator();
      while (iterator.hasNext()) {
        DomainDefinitionImpl domainDefinition = (DomainDefinitionImpl)iterator.next() ;
        Role role = domainDefinition.resolveRoleName(roleName);
        if (role != null) {
          roleSet.add(role);
          break;  // break inner while.
        }
      }
    }
    return roleSet;
  }

  private int checkReferences(MessageTypeRepository messageTypeRepository) {
    int warningCt = checkRolesInDomain();  // check any roles not associated with any DomainDefinition
    warningCt += checkMessageTypeReferences(messageTypeRepository);
    return warningCt;
  }

  private int checkRolesInDomain() {
    int warningCt = 0;
    Set rolesInDomain = new HashSet();
    Iterator iter = getDomainDefinitions().iterator();
    while (iter.hasNext()) {
      DomainDefinitionImpl domainDefinition = (DomainDefinitionImpl)iter.next();
      rolesInDomain.addAll(domainDefinition.getRoleSet());
    }
    Set allRoles = new HashSet(getRoleDefinitions());
    allRoles.removeAll(rolesInDomain); // remove all roles defined by some domain
    //left over are roles defined by no DomainDefinition
    Iterator roleIterator = allRoles.iterator();
    while (roleIterator.hasNext()) {    
      FormalRoleImpl role = (FormalRoleImpl) roleIterator.next();
      if (! role.getRoleName().equals(ROLE_ALL.getRoleName())) {
        log.warn("Orphan role definition: "+role.getRoleName()+". Role is not associated with any domain and therefore unusable.");
        warningCt++;
      }
    }
    return warningCt;
  }

  private int checkMessageTypeReferences(MessageTypeRepository messageTypeRepository) {
    int warningCt = 0;
    Iterator iter = getRoleDefinitions().iterator();
    while (iter.hasNext()) {    
      FormalRoleImpl formalRole = (FormalRoleImpl) iter.next();
      Iterator nodeNameIterator = formalRole.getMTNodeNames().iterator(); 
      while (nodeNameIterator.hasNext()) {    
        String nodeName = (String) nodeNameIterator.next();
        if (messageTypeRepository.lookUpMessageType(nodeName) == null &&
            messageTypeRepository.lookUpMessageGroup(nodeName) == null) {
          log.warn("MessageType or MessageGroup \""+
                   nodeName+"\" referenced by Entitlement Role Definition \""
                   +formalRole.getRoleName()+"\" but not defined.");
          warningCt++;
        }
      }
    }
    return warningCt;
  }

  public PartnerType findPartnerType(String key) {
    return (PartnerType) m_partnerTypeMap.get(key);
  }
  
  public Collection getPartnerTypes() {
    return m_partnerTypeMap.values();
  }

  void addPartnerType(String key, PartnerType partnerType) {
    m_partnerTypeMap.put(key, partnerType);
  }

  public UserFunction findUserFunction(String key) {
    return (UserFunction) m_userFunctionMap.get(key);
  }

  public Collection getUserFunctions() {
    return m_userFunctionMap.values();
  }

  void addUserFunction(String key, UserFunction userFunction) {
    m_userFunctionMap.put(key, userFunction);
  }

} //end EntitlementRepository
