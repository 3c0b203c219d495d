/*
 * Models a user type that, after a single call to init, holds mandatory and assignable formal
 * roles, mappings from user functions to roles, and localized strings. Role queries resolve each
 * formal role against a domain and put the domain's role in its place where one exists;
 * validateRoles checks a user's role set against those results. Function queries scan the mappings
 * by function name. Before init everything is empty, so queries return empty results or null.
 */
package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.Domain;
import com.selnolia.api.dispatchAuthorization.DomainRole;
import com.selnolia.api.dispatchAuthorization.FormalRole;
import com.selnolia.api.dispatchAuthorization.InvalidRolesException;
import com.selnolia.api.dispatchAuthorization.Role;
import com.selnolia.api.dispatchAuthorization.UserFunction;
import com.selnolia.api.dispatchAuthorization.UserType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class UserTypeImpl implements UserType, Comparable {

  /**
   * Resolved once when the class loads, from the repository's Storefront definition; the
   * one-argument validateRoles uses it as the home domain.
   */
  static final Domain STOREFRONT_DOMAIN = 
    EntitlementRepositoryImpl.REPOSITORY.
    findDomainDefinition("Storefront").
    findDomain("Storefront");
  
  private final String m_name;
  private transient boolean m_initialized = false;
  private transient Set m_mandatoryRoles = new HashSet();
  private transient Set m_assignableRoles = new HashSet();
  private transient Collection m_userFunctionMappings = new HashSet();
  private transient PseudoResourceBundle m_strings = new PseudoResourceBundle();
  
  UserTypeImpl(final String name) {
    m_name = name;
  }
  
  public String getName() {
    return m_name;
  }

  /**
   * Each stored formal role yields the domain's role when the domain resolves it, otherwise the
   * formal role itself. The TreeSet orders by natural ordering, so all entries must be mutually
   * comparable, and of two that compare as equal only the first is kept.
   */
  public Set findAssignableRoles(Domain d) {
    Set set = new TreeSet();
    // init stores whatever set it is given, so a null set is read as no roles.
    if (m_assignableRoles == null) {
      return set;
    }
    for (Iterator it = m_assignableRoles.iterator(); it.hasNext(); ) {
      FormalRole fr = (FormalRole)it.next();
      DomainRole dr = d.resolveRole(fr);
      if (dr == null) {
        set.add(fr);
      } else {
        set.add(dr);
      }
    }
    return set;
  }

  public Set findMandatoryRoles(Domain d) {
    Set set = new TreeSet();
    if (m_mandatoryRoles == null) {
      return set;
    }
    for (Iterator it = m_mandatoryRoles.iterator(); it.hasNext(); ) {
      FormalRole fr = (FormalRole)it.next();
      DomainRole dr = d.resolveRole(fr);
      if (dr == null) {
        set.add(fr);
      } else {
        set.add(dr);
      }
    }
    return set;
  }
  
  /**
   * Mandatory roles go in first, so when a mandatory and an assignable role compare as equal, the
   * mandatory entry is the one kept.
   */
  public Set findAllRoles(Domain d) {
    Set set = new TreeSet(findMandatoryRoles(d));
    set.addAll(findAssignableRoles(d));
    return set;
  }

  public void validateRoles(Set roleCollection) throws InvalidRolesException {
    validateRoles(roleCollection, STOREFRONT_DOMAIN);
  }
  
  /**
   * Any absent mandatory role is reported first; only then is the remainder checked against the
   * assignable roles. Every element must be a Role. An empty set passes when there are no
   * mandatory roles.
   */
  public void validateRoles(Set roleCollection, Domain homeDomain) throws InvalidRolesException {
    Set roleSet = new HashSet();
    Set foreignRoles = new HashSet();
    for (Iterator iter = roleCollection.iterator(); iter.hasNext();) {
      Role r = (Role) iter.next();
      // Formal roles that resolve in the home domain are replaced by the domain role; those that
      // don't stay formal and are recorded as foreign.
      if (r instanceof FormalRole) {
        DomainRole dr = homeDomain.resolveRole((FormalRole)r);
        if (dr != null) {
          r = dr;
        } else {
          foreignRoles.add(r);
        }
      }
      roleSet.add(r);
    }
    Set mandatoryRoles = findMandatoryRoles(homeDomain);
    // This containsAll runs on a HashSet and matches by equals and hashCode, while the later check
    // runs on a TreeSet and matches by compareTo.
    if (roleSet.containsAll(mandatoryRoles)) {
      roleSet.removeAll(mandatoryRoles);
      Set assignableRoles = findAssignableRoles(homeDomain);
      // Striking foreign roles from the allowed set means an unresolved formal role can pass only
      // as a mandatory one. Example: mandatory A resolves to dA, assignable B does not resolve,
      // user holds A and B; roleSet is dA and B, foreign is B, removing dA leaves B, assignable
      // becomes empty, so B is reported as illegal.
      assignableRoles.removeAll(foreignRoles);
      if (assignableRoles.containsAll(roleSet)) {
        return;
      }
      Set illegalRoles = new HashSet(roleSet);
      illegalRoles.removeAll(assignableRoles);
      throw new InvalidRolesException("User has illegal Roles for UserType", illegalRoles);
    }
    
    // Reached only when a mandatory role is absent; the exception lists just the absent ones.
    Set missingRoles = new HashSet(mandatoryRoles);
    missingRoles.removeAll(roleSet);
    throw new InvalidRolesException("Missing mandatory roles.", missingRoles);
  }

  synchronized public boolean isInitialized() {
    return m_initialized;
  }

  /**
   * Orders by name with String.compareTo; an argument that is not a UserType throws
   * ClassCastException.
   */
  public int /*compareTo returns negative, zero, or positive */ compareTo(final Object o) {
    UserType other = (UserType)o;
    return getName().compareTo(other.getName());
  }

  /**
   * May run only once; a second call throws IllegalStateException. The collections are stored as
   * passed, not copied.
   */
  synchronized void init(
    final Set assignable, 
    final Set mandatory,
    final Collection userFunctionMappings,
    final PseudoResourceBundle strings) {
    if (m_initialized) {
      throw new IllegalStateException("Duplicate initialization: " + toString());
    }
    m_assignableRoles = assignable;
    m_mandatoryRoles = mandatory;
    m_userFunctionMappings = userFunctionMappings;
    m_strings = strings;
    
    m_initialized = true;
  }

  public String getDescription() {
    return m_strings.getString("Description");
  }
  
  public String getDescription(Locale locale) {
    return m_strings.getString("Description", locale);
  }
  
  /**
   * Returns the live role set of the first mapping whose function name equals this function's
   * name, or a new empty set when none matches; the function's name must be non-null.
   */
  public Collection findRolesForFunction (final UserFunction function) {

    String name = function.getName();

    Collection result = new HashSet();
    for (Iterator userFunctionIterator = m_userFunctionMappings.iterator();
         userFunctionIterator.hasNext(); )
    {
      UserFunctionMap userFunction = (UserFunctionMap)userFunctionIterator.next();
      if (name.equals(userFunction.getFunctionName()))
      {
        result = userFunction.getRoles();
        break;
      }
    }
    return result;
  }
  
  /**
   * One entry per mapping, in the mapping collection's iteration order.
   */
  public Collection getFunctions() {
    Collection functions = new LinkedList();
    for (Iterator iter = m_userFunctionMappings.iterator(); iter.hasNext();) {
      UserFunctionMap mapping = (UserFunctionMap) iter.next();
      functions.add(mapping.getFunction());
    }
    return functions;
  }
  
  public String getLabel() {
    return m_strings.getString("Label");
  }
  
  public String getLabel(Locale locale) {
    return m_strings.getString("Label", locale);
  }
  
 /**
  * After deserialization, replace this object with the instance
  * maintained by the entitlement repository.
  * @return an object to serve in place of this one.
  */
  private Object readResolve() {
    // Identity rests on the name alone: the repository's user type with this name takes the place
    // of the restored object.
    return EntitlementRepositoryImpl.getEntitlementRepository().findUserType(m_name);
  }

  /**
   * Return the "local" description of the given UserFunction, as kept
   * in this UserType's function mappings, for the default Locale.
   * 
   * @param function at hand
   * @return localized description of function
   */
  public String findLocalDescriptionForFunction(UserFunction function) {
    String description = null;

    String name = function.getName();
    for (Iterator userFunctionIterator = m_userFunctionMappings.iterator();
         userFunctionIterator.hasNext(); )
    {
      UserFunctionMap userFunction = (UserFunctionMap)userFunctionIterator.next();
      if (name.equals(userFunction.getFunctionName()))
      {
        description = userFunction.getDescription();
        break;
      }
    }
    return description;
  }
  
  /**
   * Return the "local" description of the given UserFunction, as kept
   * in this UserType's function mappings, for the given Locale.
   * 
   * @param function at hand
   * @param locale locale of the description
   * @return localized description of function
   */
  public String findLocalDescriptionForFunction(UserFunction function, Locale locale) {
    String description = null;

    String name = function.getName();
    for (Iterator userFunctionIterator = m_userFunctionMappings.iterator();
         userFunctionIterator.hasNext(); )
    {
      UserFunctionMap userFunction = (UserFunctionMap)userFunctionIterator.next();
      if (name.equals(userFunction.getFunctionName()))
      {
        description = userFunction.getDescription(locale);
        break;
      }
    }
    return description;
  }

  public String toString() {
    return m_name;
  }
}
