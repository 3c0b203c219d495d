/*
 * Holds preferences loaded from XML resources through a collector, whose node map (keyed by parsed
 * names) serves lookups, updates and dumps. Reads go through getProperty: first a system-property
 * override, then an exact key match, then the same key with a BusinessRule. prefix. The typed
 * getters parse that string and fall back to a default. Writes update the in-memory node, then
 * rewrite the locator's store file: that file is read afresh, merged with the changed node,
 * rebuilt as a tree and written as pretty-printed XML under a Selnolia root element. Loaded
 * resource names are kept so they can be reloaded or replayed into another instance.
 */
package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.ResourceEntry;
import com.selnolia.api.resourceLocator.ResourceLocator;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class Env {
  private static final Logger log = LogManager.getLogger(Env.class);

  /**
   * Holds the nodes parsed from every loaded resource; getters, setters, dumps and reloads all go
   * through it.
   */
  private SelnoliaXMLCollector selnoliaXMLCollector = new
      SelnoliaXMLCollector();
  /**
   * Names passed to loadFile and loadFiles, in load order; reloadPreferences and the Env(Env)
   * constructor replay them.
   */
  private List resources = new ArrayList();
  /**
   * Resolves resource names to locations and supplies the store file that saveNode rewrites.
   */
  private ResourceLocator resourceLocator;
  /**
   * Cache from raw key string to its parsed FQName, filled lazily by getProperty so a repeated key
   * is parsed only once; it also holds the BusinessRule.-prefixed variants.
   */
  private Map fqNames = new ConcurrentHashMap();

  /**
   * Allow new preference node to be added if we do NOT find the existing
   * node. Default is false.
   */
  private boolean allowNewNode = false;


  public Env() {
    if (log.isDebugEnabled()) {
      log.debug("default constructor");
    }
    // Without an explicit locator, names resolve against the current working directory.
    this.resourceLocator = createDefaultResourceLocator();
  }


  /**
   * Builds a locator whose only added repository is the working directory as a file URL. A
   * malformed URL is only logged, so the caller gets whatever was built: possibly null, or a
   * locator without that default path.
   */
  private ResourceLocator createDefaultResourceLocator() {
    if (log.isDebugEnabled()) {
      log.debug("createDefaultResourceLocator");
    }
    ResourceLocator resourceLocator = null;
    try {
      resourceLocator = new ResourceLocator();
      // default search path
      resourceLocator.addRepository(new File(".").getAbsoluteFile()
                                    .toURL().toString());
    }
    catch (MalformedURLException e) {
      log.warn(e);
    }
    return resourceLocator;
  }


  /**
   * Load all the preferences found in the given preferences file.
   *
   * @param fullName String Full path name to the preferences file (XML)
   * @throws IOException
   */
  public Env(String fullName, ResourceLocator resourceLocator) throws
      IOException {
    if (log.isDebugEnabled()) {
      log.debug("constructor fullName=" + fullName);
    }
    // The locator must be set before loadFile, which resolves the name through it.
    this.resourceLocator = resourceLocator;
    loadFile(fullName);
  }


  /**
   * Shares the other instance's locator but re-parses each resource it loaded, in its order,
   * instead of sharing its nodes. A resource that cannot be found is logged and skipped so the
   * later ones still load. allowNewNode is not copied and stays false.
   */
  public Env(Env defaults) {
    log.warn("constructor props=" + defaults);

    this.resourceLocator = defaults.getResourceLocator();

    // add a new set of resources
    String resource = null;
    for (Iterator iter = defaults.getResources().iterator(); iter.hasNext();
         ) {
      resource = (String) iter.next();
      try {
        loadFile(resource);
      }
      catch (FileNotFoundException e) {
        log.warn(e);
      }
    }
  }


  /**
   * The collector takes an Enumeration, so the single name is wrapped in a Vector. The name is
   * recorded only after collection returns normally, so a missing file is never replayed on
   * reload.
   */
  public void loadFile(String fileName) throws FileNotFoundException {
    if (log.isDebugEnabled()) {
      log.debug("loadFile fileName=" + fileName);
    }
    Vector fileList = new Vector();
    fileList.add(fileName);
    selnoliaXMLCollector.collectDataFromResources(fileList.elements(),
        resourceLocator);
    resources.add(fileName);
  }


  /**
   * Add OR override resources from the List.
   *
   * @param fileNames List of fully qualified file/pathname
   * @throws FileNotFoundException
   */
  public void loadFiles(List fileNames) throws FileNotFoundException {
    if (log.isDebugEnabled()) {
      log.debug("loadFiles filesNames=" + fileNames);
    }

    // All names reach the collector in one enumeration, in list order. They are recorded only if
    // collection completes, so a failure leaves none of them in resources.
    Vector fileList = new Vector();
    fileList.addAll(fileNames);
    selnoliaXMLCollector.collectDataFromResources(fileList.elements(),
        resourceLocator);
    resources.addAll(fileNames);
  }


  /**
   * Example: for key Foo.bar with -DSelnolia.Foo.bar=x, this returns x without touching the loaded
   * nodes; otherwise it falls through to the two-argument lookup.
   */
  public String getProperty(String key) {
    if (log.isDebugEnabled()) {
      log.debug("getProperty key=" + key);
    }
    // A Java system property "Selnolia.<key>" overrides the preference
    // value for that key.
    String override = System.getProperty("Selnolia." + key, null);
    if (override != null) {
      log.info("overriding by System.getProperty(), key=" + key);
      return override;
    }
    // note: partnerName is null
    return getProperty(null, key);
  }


  /**
   * Get the property
   *
   * @param partnerName String
   * @param key String fully qualified key
   * @return String
   */
  public String getProperty(String partnerName, String key) {
    if (log.isDebugEnabled()) {
      log.debug("getProperty partnerName=" + partnerName + ", key=" +
                key);
    }
    // Lookup order is the exact key, then BusinessRule. + key; a null or unparseable key yields
    // null. partnerName is only logged, and this form applies no system-property override.
    String rv = null;
    if (key != null) {
      // cache of parsed names
      FQName fqName = (FQName) fqNames.get(key);
      // Parse on first use and remember the result for later calls with the same string.
      if (fqName == null) {
        fqName = FQName.fromString(key);
        fqNames.put(key, fqName);
      }

      // An unparseable key ends the lookup here, without trying the BusinessRule. fallback.
      if (fqName == null) {
        if (log.isDebugEnabled()) {
          log.debug("fqName is null");
        }
        return null;
      }
      else {
        if (log.isDebugEnabled()) {
          log.debug("fqName.toString()=" + fqName.toString());
        }
      }

      // The match depends on FQName equality with the keys the collector stored.
      SelnoliaXMLNode node = (SelnoliaXMLNode) (this.selnoliaXMLCollector.getNodeMap()).
          get(fqName);
      if (node != null) {
        rv = node.getValue();
        if (log.isDebugEnabled()) {
          log.debug("111 found node, rv=" + rv);
        }
      }
      else {
        // Fallback: retry with the prefix, e.g. Payment.limit becomes BusinessRule.Payment.limit.
        // This key is cached separately from the plain one, and key now carries the prefix for the
        // messages below.
        key = "BusinessRule." + key;
        fqName = (FQName) fqNames.get(key);
        if (fqName == null) {
          fqName = FQName.fromString(key);
          fqNames.put(key, fqName);
        }
        node = (SelnoliaXMLNode) (this.selnoliaXMLCollector.getNodeMap()).
            get(fqName);
        if (node != null) {
          rv = node.getValue();
          if (log.isDebugEnabled()) {
            log.debug("222 found node, rv=" + rv);
          }
          // Logged at warn level on every hit through the implicit prefix, not just the first.
          log.warn(
              "getProperty() - Using implicit BusinessRule. prefix for key=" +
              key);
        }
        else {
          if (log.isDebugEnabled()) {
            log.debug("333 node is null");
            // With debug on, each miss dumps the whole node map, a full pass per failed lookup.
            dumpAllEntries();
          }
        }
      }
    }
    if (log.isDebugEnabled()) {
      log.debug("rv=" + rv);
    }

    return rv;
  }


  public String getString(String key) {
    if (log.isDebugEnabled()) {
      log.debug("getString key=" + key);
    }
    return getProperty(key);
  }


  public String getString(String key, String defaultValue) {
    if (log.isDebugEnabled()) {
      log.debug("getString key=" + key + ", defaultValue=" + defaultValue);
    }
    // Only a null result is replaced; an empty-string value is returned as is.
    String rv = defaultValue;
    String value = getProperty(key);
    if (value != null) {
      rv = value;
    }
    return rv;
  }


  /**
   * Note: if the preferences value is not a boolean, returns false.
   *
   * @param key String
   * @return boolean
   */
  public boolean getBoolean(String key) {
    if (log.isDebugEnabled()) {
      log.debug("getBoolean key=" + key);
    }
    // A missing key therefore reads as false.
    return getBoolean(key, false);
  }


  public boolean getBoolean(String key, boolean defaultValue) {
    if (log.isDebugEnabled()) {
      log.debug("getBoolean key=" + key + ", defaultValue=" +
                defaultValue);
    }
    boolean rv = defaultValue;
    String value = getString(key);
    if (value != null) {
      try {
        // Boolean.valueOf does not throw for a string: "TRUE" gives true, while "yes" or "1" gives
        // false rather than defaultValue.
        rv = Boolean.valueOf(value).booleanValue();
      }
      catch (RuntimeException e) {
        // ignore the exception and return the default value.
        // Do NOT log anything.
        rv = defaultValue;
      }
    }
    return rv;
  }


  /**
   * Non-numeric text such as "12a", surrounding spaces, or values outside int range fall back to
   * defaultValue; "-7" parses to -7.
   */
  public int getInt(String key, int defaultValue) {
    if (log.isDebugEnabled()) {
      log.debug("getInt key=" + key + ", defaultValue=" + defaultValue);
    }
    int rv = defaultValue;
    String value = getString(key);
    if (value != null) {
      try {
        rv = Integer.valueOf(value).intValue();
      }
      catch (NumberFormatException e) {
        // ignore the exception and return the default value.
        // Do NOT log anything.
        rv = defaultValue;
      }
    }
    return rv;
  }


  /**
   * Set/Update the value of existing node. Otherwise, add the new node if
   * adding new nodes is allowed.
   *
   * @param key String key
   * @param value String value
   */
  public void setString(String key, String value) {
    if (log.isDebugEnabled()) {
      log.debug("setString key=" + key + ", value=" + value);
    }
    // Resolution mirrors getProperty but skips the system-property override and the name cache.
    // Each successful change is persisted at once through saveNode.
    if (key != null) {
      FQName fqName = FQName.fromString(key);
      SelnoliaXMLNode node = (SelnoliaXMLNode) (this.selnoliaXMLCollector.
          getNodeMap()).
          get(fqName);
      if (node != null) {
        node.setValue(value);
        saveNode(node);
      }
      else {
        // If the prefixed node exists, that node is updated; no new unprefixed node is created.
        fqName = FQName.fromString("BusinessRule." + key);
        node = (SelnoliaXMLNode) (this.selnoliaXMLCollector.getNodeMap()).
            get(fqName);
        if (node != null) {

          node.setValue(value);
          saveNode(node);
          log.warn(
              "setString() - Using implicit BusinessRule. prefix for key=" +
              key);
        }
        else {
          // With allowNewNode false (the default), an unknown key is dropped with only a debug
          // message.
          if (!this.allowNewNode) {
            if (log.isDebugEnabled()) {
              log.debug("Skip (no existing node) key=" + key + ", value=" +
                        value);
            }
            return;
          }

          if (log.isDebugEnabled()) {
            log.debug("Adding new node; key=" + key + ", value=" + value);
          }
          // The new node is keyed by the unprefixed name and put into the collector's map, then
          // saved.
          node = new SelnoliaXMLNode();
          fqName = FQName.fromString(key);
          node.setName(fqName);
          node.setValue(value);
          this.selnoliaXMLCollector.getNodeMap().put(fqName, node);
          saveNode(node);
        }
      }
    }
  }


  /**
   * Rewrites the store file as its stored contents plus this one node. The file is parsed by a
   * fresh collector, the node replaces any entry with the same name, and the merged map is written
   * back. Nodes loaded only from other resources do not end up in the file. If the URL cannot be
   * formed, nothing is read and the file is written with just this node.
   */
  private void saveNode(SelnoliaXMLNode node) {

    // The tree that populateTreeRoot fills and toXMLFromNode walks to build the XML.
    DefaultMutableTreeNode modifiedTreeRoot =
        JTreeHelper.createRootNode();
    File homePrefsFile = this.resourceLocator.getStoreLocation();

    SelnoliaXMLCollector collector = new SelnoliaXMLCollector();
    ResourceEntry resourceEntry = new ResourceEntry();
    try {
      resourceEntry.setUrl(homePrefsFile.toURL());
      collector.collectDataFromResource(resourceEntry, resourceLocator);
    }
    catch (MalformedURLException e) {
      log.warn(e);
    }

    Map nodeMap = collector.getNodeMap();

    // Put after the file is read so the in-memory value wins over the stored one.
    nodeMap.put(node.getName(), node);

    // Now, populate tree root with node maps
    populateTreeRoot(modifiedTreeRoot, nodeMap);

    PrintWriter writer = null;
    File outputFile = homePrefsFile;
    try {
      // FileWriter truncates the file before writing; an IOException here is logged, not thrown,
      // so setString callers get no signal.
      writer = new PrintWriter(new BufferedWriter(new FileWriter(outputFile)));
      if (log.isDebugEnabled()) {
        log.debug("#Saving changes to " + outputFile);
      }
      toXMLFromNode(modifiedTreeRoot, writer);
    }
    catch (IOException e) {
      log.warn(e);
    }
    finally {
      // Closing flushes the buffered XML; without it the truncated file could stay empty or
      // partial.
      if (writer != null) {
        writer.close();
        writer = null;
      }
    }
  }


  /**
   * Adds every node in the map to the tree through JTreeHelper, in the map's iteration order.
   */
  protected static void populateTreeRoot(
      DefaultMutableTreeNode treeRoot, Map nodeMap) {
    FQName key;
    Iterator iter = nodeMap.keySet().iterator();
    while (iter.hasNext()) {
      key = (FQName) iter.next();
      SelnoliaXMLNode node = (SelnoliaXMLNode) nodeMap.get(key);
      JTreeHelper.addSelnoliaXMLNode(treeRoot, node);
    }
  }


  /**
   * Builds a JDOM document with a Selnolia root, copies the tree's children under it and writes it
   * pretty-printed to the writer. The writer is left open for the caller to close.
   */
  private void toXMLFromNode(DefaultMutableTreeNode node, PrintWriter writer) throws IOException {
    // <Selnolia>
    Element root = new Element("Selnolia");
    Document doc = new Document(root);

    addChildrenToDocument(node, root);

    // Output the document, use standard formatter
    Format fmt = Format.getPrettyFormat();

    XMLOutputter serializer = new XMLOutputter();
    serializer.setFormat(fmt);

    serializer.output(doc, writer);
  }


  /**
   * Walks the tree depth first, one element per tree node. The element is named by the node's
   * short FQName when the tree node carries a preference node, otherwise by the tree node's own
   * name. Each user object must be a MyTreeNodeUserObject for the cast to hold.
   */
  private void addChildrenToDocument(DefaultMutableTreeNode parent,
                                     Element parentElement) {
    DefaultMutableTreeNode child = null;
    Element childElement = null;
    Enumeration enumeration = parent.children();
    while (enumeration.hasMoreElements()) {
      child = (DefaultMutableTreeNode) enumeration.nextElement();
      MyTreeNodeUserObject nodeData = (MyTreeNodeUserObject) child.
          getUserObject();
      if (log.isDebugEnabled()) {
        log.debug("nodeData=" + nodeData);
      }
      SelnoliaXMLNode selnoliaXMLNode = nodeData.getSelnoliaXMLNode();
      if (log.isDebugEnabled()) {
        log.debug("selnoliaXMLNode=" + selnoliaXMLNode);
      }
      if (selnoliaXMLNode != null) {
        childElement = new Element(selnoliaXMLNode.getName().getShortName());
      }
      else {
        childElement = new Element(nodeData.getName());
      }
      // Attached before recursing, so document order follows the tree's child order.
      parentElement.addContent(childElement);
      // populateChildElement returns the same element, so the grandchildren nest under it.
      addChildrenToDocument(child, populateChildElement(selnoliaXMLNode, childElement));
    }
  }


  /**
   * Copy the value and the attributes of the node to the element.
   *
   * @param selnoliaXMLNode SelnoliaXMLNode
   * @param childElement Element
   * @return Element the given element
   */
  private Element populateChildElement(SelnoliaXMLNode selnoliaXMLNode,
                                       Element childElement) {
    String value = null;
    // Tree nodes without preference data become bare elements whose content comes only from their
    // children.
    if (selnoliaXMLNode == null) {
      return childElement;
    }
    else {
      value = selnoliaXMLNode.getValue();
      // A null value leaves the element without text, so it is written as an empty element.
      if (value != null) {
        childElement.setText(value);
      }

      // Only attributes the node has set are written; each null is skipped by setElementAttribute.
      setElementAttribute(selnoliaXMLNode.getChangeOnlyAtBootTime(),
                          "ChangeOnlyAtBootTime", childElement);
      setElementAttribute(selnoliaXMLNode.getButton(), "button",
                          childElement);
      setElementAttribute(selnoliaXMLNode.getControlType(), "controlType",
                          childElement);
      setElementAttribute(selnoliaXMLNode.getDefaultChoice(),
                          "defaultChoice", childElement);
      setElementAttribute(selnoliaXMLNode.getDisplayOptions(),
                          "displayOptions", childElement);
      setElementAttribute(selnoliaXMLNode.getDisplayQuestion(),
                          "displayQuestion", childElement);
      setElementAttribute(selnoliaXMLNode.getHelp(), "help", childElement);
      setElementAttribute(selnoliaXMLNode.getMultipleChoice(),
                          "multipleChoice", childElement);
      setElementAttribute(selnoliaXMLNode.getRuntimeDisplayed(),
                          "runtimeDisplayed", childElement);
      setElementAttribute(selnoliaXMLNode.getVisible(), "visible",
                          childElement);

      setElementAttribute(selnoliaXMLNode.getBoxsize(), "boxsize",
                          childElement);
      setElementAttribute(selnoliaXMLNode.getDisplayName(), "displayName",
                          childElement);
      setElementAttribute(selnoliaXMLNode.getIncludeFile(), "includeFile",
                          childElement);
      setElementAttribute(selnoliaXMLNode.getTransientState(),
                          "transientState", childElement);

    }
    return childElement;
  }


  private void setElementAttribute(String value, String name,
                                   Element childElement) {
    // An unset property therefore leaves no attribute at all, rather than an empty one.
    if (value == null) {
      return;
    }
    childElement.setAttribute(name, value);
  }


  /**
   * Get the value of the preferences node and split by comma and whitespace as
   * delimiter. Then, create the Enumeration using Vector.
   *
   * @param key String
   * @return Enumeration Enumeration of String
   */
  public Enumeration getEnumeration(String key) {

    // Splits only on commas and spaces (not tabs or newlines) and drops empty tokens: "a, b,,c"
    // yields a, b, c. A missing key gives an empty enumeration, never null.
    Vector items = new Vector();
    String value = getString(key);
    if (value != null) {
      StringTokenizer st = new StringTokenizer(value, ", ");
      while (st.hasMoreTokens()) {
        items.add(st.nextToken());
      }
    }
    return items.elements();
  }


  /**
   * Not supported; always returns null.
   *
   * @param scopeName String scope name
   * @return Dictionary dictionary object
   */
  public Dictionary getScope(String scopeName) {
    log.warn("getScope scopeName=" + scopeName);
    return null;
  }


  public ResourceLocator getResourceLocator() {
    return resourceLocator;
  }


  public void setResourceLocator(ResourceLocator resourceLocator) {
    this.resourceLocator = resourceLocator;
  }


  /**
   * Returns the field itself, not a copy, so changes to it alter what reloads and Env(Env) copies
   * load.
   */
  public List getResources() {
    return resources;
  }


  /**
   * Replacing the list changes what reloadPreferences and copies load; it loads nothing itself.
   */
  public void setResources(List resources) {
    this.resources = resources;
  }


  public void reloadPreferences() {
    log.warn("Called reload preferences");
    if (log.isDebugEnabled()) {
      log.debug(this.resources);
    }

    // Re-reads every recorded resource through the collector's reload path using the current
    // locator; the resources list itself is unchanged.
    Vector fileList = new Vector();
    fileList.addAll(this.resources);
    selnoliaXMLCollector.reloadDataFromResources(fileList.elements(),
        resourceLocator);
  }


  /**
   * Return all preferences as a String.
   *
   * @return String a string with newline eliminated.
   */
  public String getAllPreferences() {
    // One entry per node, e.g. "key=A.b, value=1<br>", after a fixed header line.
    StringBuffer sb = new StringBuffer();

    sb.append("Preferences are:<br>");

    Map nodes = selnoliaXMLCollector.getNodeMap();
    FQName key;
    SelnoliaXMLNode value;
    Iterator iter = nodes.keySet().iterator();
    while (iter.hasNext()) {
      key = (FQName) iter.next();
      value = (SelnoliaXMLNode) nodes.get(key);
      // entries are separated by <br> instead of newlines
      sb.append("key=" + key + ", value=" + value.getValue() +
                "<br>");
    }
    return sb.toString();
  }


  /**
   * Dumps all keys and values.
   */
  public void dumpAllEntries() {
    log.info("# > START dumping all preferences entries");
    // Each entry is logged at info level together with the URL of the resource it came from.
    Map nodes = selnoliaXMLCollector.getNodeMap();
    FQName key;
    SelnoliaXMLNode value;
    Iterator iter = nodes.keySet().iterator();
    while (iter.hasNext()) {
      key = (FQName) iter.next();
      value = (SelnoliaXMLNode) nodes.get(key);
      log.info("key=" + key + ", value=" + value.getValue());
      log.info("#   src=" + value.getSource().getUrl());
    }
    log.info("# < DONE dumping all preferences entries");
  }


  /**
   * Return nodeMap
   *
   * @return Map
   */
  public Map getNodeMap() {
    return this.selnoliaXMLCollector.getNodeMap();
  }


  public boolean isAllowNewNode() {
    return allowNewNode;
  }


  /**
   * Affects only setString calls made afterwards.
   */
  public void setAllowNewNode(boolean allowNewNode) {
    this.allowNewNode = allowNewNode;
  }

}
