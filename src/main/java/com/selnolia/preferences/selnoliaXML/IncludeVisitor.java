/*
 * Hands each parsed node to an optional collector. When a node carries the include attribute
 * (includeFile by default), it parses the named resource with a nested visitor that re-roots the
 * included names under the including node's full name. Nested visitors share the same locator,
 * collector and attribute name, so includes can nest to any depth and every node reaches one
 * collector. includeStarted and includeEnded bracket the nodes that come from each include.
 */
package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.ResourceEntry;
import com.selnolia.api.resourceLocator.ResourceLocator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IncludeVisitor implements NodeValueVisitor {

  private static final Logger log = LogManager.getLogger(IncludeVisitor.class);

  protected static final String DEFAULT_INCLUDE_ATTR_NAME = "includeFile";
  
  private String includeAttrName = DEFAULT_INCLUDE_ATTR_NAME;

  private ResourceLocator resourceLocator;
  private IncludeCollector collector;
  private String rootName;

  public IncludeVisitor(ResourceLocator resourceLocator, IncludeCollector collector) {
    // rootName = null => no reRoot of the fqName will occur:
    this(resourceLocator, collector, /* rootName= */ null);
  }
  public IncludeVisitor(ResourceLocator resourceLocator, IncludeCollector collector, String rootName) {
    this(DEFAULT_INCLUDE_ATTR_NAME, resourceLocator, collector, rootName);
  }
  public IncludeVisitor(String includeAttrName,
                        ResourceLocator resourceLocator, 
                        IncludeCollector collector, 
                        String rootName) {
    this.includeAttrName = includeAttrName;
    this.collector = collector;
    this.resourceLocator = resourceLocator;
    this.rootName = rootName;
  }

  public boolean visit(FQName fqName, NodeData nodeData) {
    if (fqName == null || fqName.length() == 0) 
      return true;

    // reRoot changes the caller's FQName in place, e.g. c with rootName a.b becomes a.b.c, so the
    // collector and later code see the prefixed name.
    if (rootName != null && rootName.length()>0 ) {
      fqName.reRoot(rootName);
    }

    String value = nodeData.getText();
    AttributesPairs attrs = nodeData.getAttrs();
    ResourceEntry resourceEntry = nodeData.getResourceEntry();

    // The including node is collected before its include is parsed, so a collector sees it ahead
    // of the nodes it pulls in.
    if (this.collector != null) {
      this.collector.collect(resourceEntry, fqName, value, attrs);
    }

    // We check right here to see if fqName has attribute
    // named includeAttrName returning the referenced 
    // resource. If can load this reference resource first.
    // Nested inclusion is possible!
    String includeResourceName = null;
    if (attrs != null) {
      includeResourceName = attrs.get(includeAttrName);
    }
    if (includeResourceName != null) {
      if (this.collector != null) {
	this.collector.includeStarted(fqName, value);
      }
      includeResource(includeResourceName, fqName);
      if (this.collector != null) {
	this.collector.includeEnded(fqName, value);
      }
    }

    return true;
  }

  private void includeResource(String includeResourceName, 
                               FQName fqName) {
    if (includeResourceName == null || includeResourceName.length() == 0) 
      return;

    // The name as written is parsed first, then the run-time-mode name the locator derives from
    // it, so both can contribute nodes; a missing resource at either step is only logged.
    parseResourceName(includeResourceName, fqName);

    // convert includeResourceName into the appropriate
    // run mode resourceName:
    includeResourceName = this.resourceLocator.calculateRunTimeModeRn(includeResourceName);

    if (includeResourceName == null || includeResourceName.length() <= 0) {
      return;
    }

    parseResourceName(includeResourceName, fqName);
  }

  private void parseResourceName(String includeResourceName, FQName fqName) {

    ResourceEntry includeResourceEntry = resourceLocator.getResourceEntry(includeResourceName);
    if (includeResourceEntry == null) {
      // A failed lookup of a relative name gets one retry with a leading slash; an empty name
      // never reaches this charAt because includeResource returns early on it.
      if (includeResourceName != null 
          && includeResourceName.charAt(0) != '/') {
        includeResourceEntry = resourceLocator.getResourceEntry("/" + includeResourceName);
      }
    }

    if (includeResourceEntry != null) {
      if (log.isDebugEnabled()) {
        log.debug("# including resourceName=" + includeResourceName);
      }
      boolean skipRootNode = true;
      Parser parser = new Parser(skipRootNode); 
      // The nested visitor's rootName is the including node's full name, so every nested node is
      // re-rooted beneath it.
      String rootName = fqName.toString();
      IncludeVisitor visitor = new IncludeVisitor(includeAttrName,
                                                  resourceLocator, collector, rootName);
      try {
        // The nested visitor shares this collector, and its close() would close and drop it, so
        // the parse is told not to close the visitor.
        boolean closeVisitor = false;
        parser.parse(includeResourceEntry, /* visitor= */ visitor, closeVisitor);
      }
      catch (Exception ex) {
        log.error("Cannot include XML fragment=" + includeResourceName);
        log.error(ex);
      }
    }
    else {
      log.warn("Cannot include resource=" + includeResourceName);
    }

  }

  /**
   * Closes the collector once and drops it; later visits then skip all collector calls.
   */
  public void close() {
    if (this.collector != null) {
      this.collector.close();
      this.collector = null;
    }
  }
}
