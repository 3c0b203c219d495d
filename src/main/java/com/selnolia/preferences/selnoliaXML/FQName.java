package com.selnolia.preferences.selnoliaXML;

import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A chain of name segments, each holding one segment and the dotted full name from the root down
 * to itself. Equality, ordering and hashing use only that full name, so two separately built
 * chains with the same text are equal.
 */
public class FQName implements Comparable {

  private static final Logger log = LogManager.getLogger(FQName.class);
  
  public static final String DEFAULT_SEP = ".";

  private String value;
  private FQName parent, child;
  private String fullName;

  public FQName(String value, FQName parent) {
    this.value = value;
    this.parent = parent;

    if (this.parent != null) {
      // A parent holds only one child link, so building a second name on the same parent replaces
      // the first one's link.
      this.parent.child = this;
    }

    // the fullName should include:
    // parent.value + sep + value, recatenated for all the 
    // hierarchy up to the root. 
    // Given the way this structure is built, we don't need 
    // recursion, as we can simply use the parent's fully qualified
    // name (FQN), and append the current value.
    if (parent != null) {
      // For example, parent "a.b" with value "c" gives "a.b.c".
      this.fullName = parent.getFullName() + DEFAULT_SEP + value;
    }
    else {
      this.fullName = value;
    }
  }

  public FQName getRoot() {
    FQName root = this;
    while (root.parent != null) {
      root = root.parent;
    }
    return root;
  }

  /**
   * Counts segments from here up to the root, so the result is never below 1.
   */
  public int length() {
    int n = 1;
    FQName root = this;
    while (root.parent != null) {
      root = root.parent;
      ++n;
    }
    return n;
  }

  public void reRoot(String rootName) {
    if (log.isDebugEnabled()) {
      log.debug("> reRoot");
    }

    // If we are provided a null rootName, then we just leave 
    // this name unchanged.
    if (rootName == null)
      return;

    // If we are provided an empty rootName, then we just leave as is.
    if (rootName.length() <= 0)
      return;

    // This will retrieve the current root:
    FQName oldRoot = getRoot();

    FQName newRoot = new FQName(rootName, null);
    newRoot.child = oldRoot;
    oldRoot.parent = newRoot;

    // Complete the recalculation of the fullName, from the old root down to the last child:
    for (FQName name = oldRoot; name != null; name = name.child) {
      // Names must be rebuilt from the root down, because each one reads its parent's already
      // updated name. For example, "a.b" rerooted with "x" becomes "x.a.b".
      name.fullName = name.parent.getFullName() + DEFAULT_SEP + name.value;
    }
  }

  public String toString() {
    return fullName;
  }

  public FQName getChild() {
    return child;
  }

  public FQName getParent() {
    return parent;
  }

  public String getValue() {
    return value;
  }

  public String getShortName() {
    return value;
  }

  public String getFullName() {
    return toString();
  }

  public int compareTo(Object object) {
    if (this.equals(object))  
      return 0;

    FQName n = (FQName)object;
    return toString().compareTo(n.toString());
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof FQName))
      return false;
    FQName n = (FQName)obj;
    return toString().equals(n.toString());
  }

  public int hashCode() {
    return toString().hashCode();
  }

  /**
   * StringTokenizer drops empty segments, so "a..b" gives a and b. Returns the leaf, or null when
   * there are no tokens, as with "" or ".".
   */
  public static FQName fromString(String str) {
    if (str == null) {
      return null;
    }

    FQName fqName = null;

    StringTokenizer st = new StringTokenizer(str, FQName.DEFAULT_SEP);
    String token;
    while (st.hasMoreTokens()) {
      token = st.nextToken();
      fqName = new FQName(token, fqName);
    }
    return fqName;
  }

}
