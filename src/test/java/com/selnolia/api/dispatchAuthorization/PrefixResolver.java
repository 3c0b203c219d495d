package com.selnolia.api.dispatchAuthorization;

/**
 * The tests' domain resolver: a path "/<definition name lower case>/..." belongs to the
 * domain named like its definition, whose roles are the definition's formal roles.
 */
public class PrefixResolver implements DomainNameResolver {

  private DomainDefinition definition;

  public void setDomainDef(DomainDefinition domainDefinition) {
    definition = domainDefinition;
  }

  public boolean pathIsInScope(String path) {
    // The match is case-sensitive and needs the trailing slash. With name "Shop", "/shop/x"
    // matches, but "/shop" and "/Shop/x" do not.
    return path.startsWith("/" + definition.getNamePattern().toLowerCase() + "/");
  }

  public String resolvePathToDomainName(String path) {
    // Returns the definition's own spelling, e.g. "Shop", not the lower-case path segment.
    return pathIsInScope(path) ? definition.getNamePattern() : null;
  }

  public DomainRole resolveRole(FormalRole role, Domain domain) {
    if (!definition.getRoleSet().contains(role)) {
      return null;
    }
    // The domain role is looked up as "<role name>@<domain name>".
    return DomainRoleAPI.findDomainRole(role.getRoleName() + "@" + domain.getName(), role, domain);
  }

  public DomainRole resolveRole(FormalRole role, String roleName) {
    // Resolving by role name is not supported here.
    return null;
  }

}
