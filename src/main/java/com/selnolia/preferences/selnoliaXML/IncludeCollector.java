/*
 * Receives each visited node, plus start and end calls around each include, and a final close.
 */
package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.ResourceEntry;

  public interface IncludeCollector {
    void collect(ResourceEntry resourceEntry, FQName fqName, String value, AttributesPairs attrs);
    void includeStarted(FQName fqName, String value);
    void includeEnded(FQName fqName, String value);
    void close();
  }
