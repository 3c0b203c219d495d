package com.selnolia.xmlnodevisitor.visitor;

/**
 * A visitor of the nodes that a <code>NodesWalker</code> walks; does nothing on each call.
 * <code>parentPath</code> is the names of the element's ancestors joined by '/', with no leading slash.
 */
public class EmptyVisitor {

  public void visitStartParse() {
  }

  public void visitStartNode(String parentPath, String eName) {
  }

  public void visitAttribute(String parentPath, String eName, String aName, String aValue) {
  }

  public void visitEndNode(String parentPath, String eName, String nodeValue) {
  }

  public void visitEndParse() {
  }

}
