/*
 * Holds one tree node's label, the SelnoliaXMLNode it stands for and a modified flag. toString
 * supplies the label the tree displays, and ordering compares labels only.
 */
package com.selnolia.preferences.selnoliaXML;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MyTreeNodeUserObject implements Comparable {

  private static final Logger log = LogManager.getLogger(MyTreeNodeUserObject.class);
  
  protected String          name;
  protected SelnoliaXMLNode selnoliaXMLNode;
  protected boolean modified = false;
  
  public MyTreeNodeUserObject(String name) {
    this.name = name;
  }
  /**
   * Takes its label from the node's short name, so the node's name must already be set.
   */
  public MyTreeNodeUserObject(SelnoliaXMLNode selnoliaXMLNode) {
    this(selnoliaXMLNode.getName().getShortName());
    this.selnoliaXMLNode = selnoliaXMLNode;
  }
  public String toString() {
    return name;
  }
  public int compareTo(Object o) {
    MyTreeNodeUserObject n = (MyTreeNodeUserObject)o;
    return name.compareTo(n.name);
  }
  public SelnoliaXMLNode getSelnoliaXMLNode() {
    return selnoliaXMLNode;
  }
  public void setSelnoliaXMLNode(SelnoliaXMLNode selnoliaXMLNode) {
    this.selnoliaXMLNode = selnoliaXMLNode;
  }
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }
  public boolean isModified() {
    return modified;
  }
  public void setModified(boolean modified) {
    this.modified = modified;
  }
}
