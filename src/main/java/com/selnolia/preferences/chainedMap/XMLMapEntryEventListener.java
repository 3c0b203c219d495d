/*
 * Default change listener that only logs each event under its name;
 * ChainedXMLMap.addChangeListener puts it on the listener list shared along the chain.
 */
package com.selnolia.preferences.chainedMap;

import java.util.EventListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XMLMapEntryEventListener implements EventListener {
  private static final Logger log = LogManager.getLogger(XMLMapEntryEventListener.class);
  protected String name;
  
  public XMLMapEntryEventListener(String name) {
    this.name = name;
  }

  public void entryChanged(XMLMapEntryChangeEvent changeEvent) {
    log.info("{listener=" + this.name + "} " + changeEvent);
  }

  public String getName() {
    return this.name;
  }
}
