/*
 * Carries the arguments of one visitor callback to a NodeAction; fields a callback does not supply
 * stay null.
 */
package com.selnolia.initialization.xml;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NodeData
{
  private static final Logger log = LogManager.getLogger(NodeData.class);
  
  protected String parentPath;
  protected String eName;

  protected String nodeValue;

  protected String aName;
  protected String aValue;

  /**
   * Start nodes use the two-argument form, end nodes add nodeValue, and attributes use this full
   * form with nodeValue null.
   */
  public NodeData(String parentPath, String eName, String nodeValue, String aName, String aValue)
  {
    this.parentPath = parentPath;
    this.eName = eName;
    this.nodeValue = nodeValue;
    this.aName = aName;
    this.aValue = aValue;
  }

  public NodeData(String parentPath, String eName)
  {
    this(parentPath, eName, null, null, null);
  }

  public NodeData(String parentPath, String eName, String nodeValue)
  {
    this(parentPath, eName, nodeValue, null, null);
  }

}
