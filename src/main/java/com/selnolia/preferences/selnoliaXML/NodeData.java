/*
 * Gathers one XML element's qualified name, attributes, source resource entry and text. The text
 * may arrive through addText in several pieces; they are joined in order, and null or empty pieces
 * are skipped.
 */
package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.ResourceEntry;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public class NodeData implements Cloneable {

  private String             qName;
  private AttributesPairs    attrs;
  private ResourceEntry             resourceEntry;
  private StringBuffer       buffer = new StringBuffer();

  public NodeData(String qName, Attributes attrs,
                  ResourceEntry resourceEntry) {
    this(qName, new AttributesPairs(attrs), resourceEntry);
  }

  public NodeData(String qName, AttributesPairs attrs,
                  ResourceEntry resourceEntry) {
    this.qName = qName;
    this.attrs = attrs;
    this.resourceEntry  = resourceEntry;
  }

  public void addText(String text) {
    if (text == null) {
      return;
    }
    if (text.length() == 0) {
      return;
    }
    buffer.append(text);
  }

  public String getText() {
    return buffer.toString();
  }

  public void setText(String str) {
    buffer = new StringBuffer();
    buffer.append(str);
  }

  public String getQName() {
    return qName;
  }

  public AttributesPairs getAttrs() {
    return attrs;
  }

  /**
   * putAll lets the other node's value win on a shared attribute name.
   */
  public void mergeAttrs(NodeData otherNode) {
    attrs.getMap().putAll(otherNode.getAttrs().getMap());
  }

  /**
   * After close the text buffer and attributes are null, so addText, getText, mergeAttrs and clone
   * can no longer be used.
   */
  public void close() {
    if (attrs != null) {
      attrs.clear();
      attrs = null;
    }
    qName = null;
    buffer = null;
  }

  public Object clone()
  throws CloneNotSupportedException {
    // The attribute map is copied into a new HashMap, so changing the clone's attributes leaves
    // this node's map alone; the resource entry is the same object.
    Map map = new HashMap(attrs.getMap());
    NodeData n = new NodeData(qName, new AttributesPairs(map),
                              resourceEntry);
    n.setText(this.getText());
    return n;
  }

  public ResourceEntry getResourceEntry() {
    return resourceEntry;
  }

  public void setResourceEntry(ResourceEntry resourceEntry) {
    this.resourceEntry = resourceEntry;
  }
}
