package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.Domain;
import com.selnolia.api.dispatchAuthorization.DomainDefinition;
import com.selnolia.api.dispatchAuthorization.DomainNameResolver;
import com.selnolia.api.dispatchAuthorization.DomainRole;
import com.selnolia.api.dispatchAuthorization.EntitlementDomainSyntaxException;
import com.selnolia.api.dispatchAuthorization.FormalRole;

/**
 * Entitlement domain impl. Note that Domain does not store any xml state. 
 * Domain objects are used to extrapolate from instance-names to domain roles.
 * The roles are resolved by the DomainNameResolver of the domain's definition.
 */       

public class DomainImpl implements Domain {
  private final String m_name;
  private DomainDefinitionImpl m_domainDefinition = null;


  DomainImpl (String name, DomainDefinitionImpl domainDefinition) {
    m_name = name;
    m_domainDefinition = domainDefinition;
    verifyNameSyntax(name);
  }


  public String getName () {
    return m_name;
  }

  public DomainDefinition getDomainDefinition() {
    return m_domainDefinition;
  }

  /**
   * @param role
   * @return DomainRole for this domain corresponding to "role" or
   * null if the formalRole is not defined for this domain.
   */
  public DomainRole resolveRole (FormalRole role) {
    DomainNameResolver resolver = m_domainDefinition.getResolver();
    return resolver.resolveRole(role, this);
  }

  static void verifyNameSyntax (String namePattern) throws EntitlementDomainSyntaxException {
    if (namePattern.indexOf("{")  >= 0) {
      throw new EntitlementDomainSyntaxException(namePattern, "Open bracket \"{\" not permitted");
    } else if (namePattern.indexOf("}")  >= 0) {
      throw new EntitlementDomainSyntaxException(namePattern, "Close bracket \"}\" not permitted");
    } else if (namePattern.length() <= 0) {
      throw new EntitlementDomainSyntaxException(namePattern, "Zero length name not permitted");
    } else  if (! Character.isLetter(namePattern.charAt(0))) {
      throw new EntitlementDomainSyntaxException(namePattern, "First character must be a letter");
    }
  }
  
  private Object readResolve () {
    // Return the definition's instance for this name
    return m_domainDefinition.findDomain(m_name);
  }
  
  
  /**
   * @return name
   */
  public String toString () {
    return m_name ;
  }
}
