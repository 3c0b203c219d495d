/*
 * Pairs a formal role with a domain under a domain-specific role name. Entitlement checks go to
 * the formal role, and deserialized copies are replaced by the object DomainRoleAPI.findDomainRole
 * returns for the same name, formal role and domain.
 */
package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.Domain;
import com.selnolia.api.dispatchAuthorization.DomainRole;
import com.selnolia.api.dispatchAuthorization.DomainRoleAPI;
import com.selnolia.api.dispatchAuthorization.FormalRole;
import com.selnolia.api.messageType.MTContentNode;

import java.io.ObjectStreamException;

/**
 * A FormalRole in the context of a Domain.
 */

public class DomainRoleImpl extends RoleImpl implements DomainRole{
  private final String m_domainRoleName;
  private final FormalRole m_formalRole;
  private final Domain m_domain;


  public DomainRoleImpl (String domainRoleName, FormalRole role, Domain domain) {
    m_domainRoleName = domainRoleName;
    m_formalRole = role;
    m_domain = domain;
  }

  public String getDomainRoleName() {
    return m_domainRoleName;
  }

  public FormalRole getFormalRole() {
    return m_formalRole;
  }

  public Domain getDomain() {
    return m_domain;
  }

  /**
   * Gives the domain role name, not the formal role's name, so code matching formal names must go
   * through getFormalRole().
   */
  public String getRoleName () {
    return m_domainRoleName;
  }

  /**
   *
   * @param messageType
   * @return whether the formal role is entitled to messageType
   */
  public boolean isMessageEntitled (MTContentNode messageType) {
    // The domain plays no part here, so domain roles sharing one formal role always get the same
    // answer.
    return m_formalRole.isMessageEntitled(messageType);
  }

  private Object readResolve () throws ObjectStreamException {
    // Return the instance found through DomainRoleAPI
    return DomainRoleAPI.findDomainRole(m_domainRoleName, m_formalRole, m_domain);
  }


  public String toString () {
    return m_domainRoleName ;
  }
}
