/*
 * Event passed to XMLMapEntryEventListener.entryChanged, naming the changed entry's map, its key
 * and the entry itself; the map is also the EventObject source.
 */
package com.selnolia.preferences.chainedMap;

import java.util.EventObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XMLMapEntryChangeEvent extends EventObject {
  private static final Logger log = LogManager.getLogger(XMLMapEntryChangeEvent.class);
  protected ChainedXMLMap map;
  protected String key;
  protected XMLMapEntry value;

  public XMLMapEntryChangeEvent(ChainedXMLMap map, String key, XMLMapEntry value) {
    super(map);
    this.map = map;
    this.key = key;
    this.value = value;
  }

  /**
   * Reads the entry's value when called, so a listener running after a later change shows the
   * newer value.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(key);
    buffer.append("=");
    buffer.append(this.value.getValue());
    return buffer.toString();
  }
  
  public ChainedXMLMap getMap() {
    return map;
  }

}
