/*
 * Base for path-bound handlers: each instance holds one slash-separated element path plus no-op
 * start, attribute and end callbacks that subclasses override.
 */
package com.selnolia.initialization.xml;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class NodeAction
{
  private static final Logger log = LogManager.getLogger(NodeAction.class);
  
  /**
   * Matched exactly and case-sensitively against the joined path.
   */
  protected String fullName;
  public NodeAction(String fullName)
  {
    this.fullName = fullName;
  }

  public void visitStartNode(NodeData nodeData)
  {
    //nothing to do
  }

  public void visitAttribute(NodeData nodeData)
  {
    //nothing to do
  }

  public void visitEndNode(NodeData nodeData)
  {
    //nothing to do
  }

  /**
   * Example: parent "initializationManager/module" and eName "config" join to
   * "initializationManager/module/config", so only that nesting matches.
   */
  public boolean isNode(String parentPath, String eName)
  {
    String fullName = this.toFullName(parentPath, eName);
    return this.fullName.equals(fullName);
  }

  private String toFullName(String parentPath, String eName)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(parentPath);
    buffer.append("/");
    buffer.append(eName);

    return buffer.toString();
  }

}
