/*
 * Builds a Swing tree that mirrors dotted names. Each name segment maps to a child
 * DefaultMutableTreeNode whose user object is a MyTreeNodeUserObject, and adding a node creates
 * any missing ancestors. New levels get a transient placeholder SelnoliaXMLNode, and the given
 * node replaces whatever the leaf held.
 */
package com.selnolia.preferences.selnoliaXML;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JTreeHelper {

  private static final Logger log = LogManager.getLogger(JTreeHelper.class);
  
  public static DefaultMutableTreeNode createRootNode() {
    return new DefaultMutableTreeNode(
      new MyTreeNodeUserObject("root"));
  }

  /**
   * Returns the tree root, which is new when null was passed. For a.b.c it descends root, a, b, c,
   * creating missing levels, and stores node on c; adding a.b later reuses the a and b levels.
   */
  public static DefaultMutableTreeNode addSelnoliaXMLNode(DefaultMutableTreeNode treeRoot,
                                                           SelnoliaXMLNode node) {
    if (treeRoot == null) {
      treeRoot = JTreeHelper.createRootNode();
    }
    if (node == null) {
      return treeRoot;
    }
    FQName nodeName = node.getName();
    if (log.isDebugEnabled()) {
      log.debug("+ " + nodeName);
    }
    FQName fqName = null;
    String shortName = null;
    
    DefaultMutableTreeNode currentNode = treeRoot;

    fqName = nodeName.getRoot(); 

    while (fqName != null) { 
      // At this point fqName is the name of the node and we will need 
      // to interact with currentNode which will 
      // be its parent:
      shortName = fqName.getShortName();
      currentNode = getChild(currentNode, shortName, /* create= */ true);
      // A new placeholder takes its segment's FQName, e.g. a.b for level b; an existing level
      // keeps its name.
      if (((MyTreeNodeUserObject)currentNode.getUserObject()).getSelnoliaXMLNode().getName() == null) {
        ((MyTreeNodeUserObject)currentNode.getUserObject()).getSelnoliaXMLNode().setName(fqName);
      }
      // Now we can move our attention to the child:
      fqName = fqName.getChild(); 
    }

    if (currentNode == null) {
      log.warn("Cannot find leaf node for node=" + node);
    }
    else {
      MyTreeNodeUserObject nodeData = (MyTreeNodeUserObject)currentNode.getUserObject();
      if (nodeData != null) {
        SelnoliaXMLNode selnoliaXMLNode = nodeData.getSelnoliaXMLNode();
        if (selnoliaXMLNode != null) {
          if (log.isDebugEnabled()) {
            log.warn("Overwrite existing node=" + node);
          }
        }
        nodeData.setSelnoliaXMLNode(node);
      }
    }
    return treeRoot;
  }

  /**
   * Children are matched by short name in a linear scan that returns the first match; a new child
   * is appended last, so siblings stay in insertion order.
   */
  protected static DefaultMutableTreeNode getChild(DefaultMutableTreeNode parentNode,
                                                  String childName,
                                                  boolean create) {
    DefaultMutableTreeNode childNode = null;
    MyTreeNodeUserObject childNodeData = null;

    Enumeration enumeration = parentNode.children();
    while(enumeration.hasMoreElements()) {
      childNode = (DefaultMutableTreeNode)enumeration.nextElement();
      childNodeData = (MyTreeNodeUserObject)childNode.getUserObject(); 
      if (childNodeData.getName().equals(childName)) {
        return childNode;
      }
    }
    if (create) {
      childNodeData = new MyTreeNodeUserObject(childName);
      childNode = new DefaultMutableTreeNode(childNodeData);
      parentNode.add(childNode);
      if (childNodeData.getSelnoliaXMLNode() == null) {
        SelnoliaXMLNode node = new SelnoliaXMLNode();
        node.setTransientState("true");
        childNodeData.setSelnoliaXMLNode(node);
      }
    }
    else {
      // We are asked not to create a child node:
      childNode = null;
    }
    return childNode;
  }


}
