/*
 * Callback for each parsed node's dotted name and data, then closed.
 */
package com.selnolia.preferences.selnoliaXML;

public interface NodeValueVisitor {
  public boolean visit(FQName fqName, NodeData nodeData);
  public void close();
}
