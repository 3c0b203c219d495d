/*
 * Holds one preference entry: its dotted name, its text value, the resource it came from, and
 * string-valued display and behaviour fields filled from a map keyed by attribute name. Instances
 * sort by full dotted name and print as their short name. The no-argument form gives an entry with
 * every field null, which callers fill through the setters, as the tree helper does for
 * placeholder levels.
 */
package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.ResourceEntry;

import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SelnoliaXMLNode implements Comparable {

  private static final Logger log = LogManager.getLogger(SelnoliaXMLNode.class);
  
  protected ResourceEntry source;
  protected FQName        name;
  protected String        value;
  protected String        changeOnlyAtBootTime;
  protected String        button;
  protected String        controlType;
  protected String        defaultChoice;
  protected String        displayOptions;
  protected String        displayQuestion;
  protected String        help;
  protected String        multipleChoice;
  protected String        runtimeDisplayed;
  protected String        visible;
  protected String        boxsize;
  protected String        displayName;
  protected String        includeFile;
  protected String        transientState;

  /**
   * The fields map is read once into the named fields and is not kept afterwards.
   */
  public SelnoliaXMLNode(ResourceEntry source, 
                          FQName name, String value, 
                          Map fields) {
    this.source = source;
    this.name   = name;
    this.value  = value;

    populateFields(fields);
  }

  public SelnoliaXMLNode() {}

  /**
   * Each key must match a field name exactly, case included, and every value must be a String or
   * the cast throws. Unknown keys are logged and ignored, so {visible=true, color=red} sets
   * visible and warns about color.
   */
  private void populateFields(Map fields) {
    if (fields == null)  
      return;

    String key, value;

    Iterator iter = fields.keySet().iterator();
    while (iter.hasNext()) {
      key = (String)iter.next();
      value = (String)fields.get(key);
      // Only this key starts with a capital letter; changeOnlyAtBootTime in lowercase would fall
      // through to the warning.
      if (key.equals("ChangeOnlyAtBootTime")) {
        setChangeOnlyAtBootTime(value);
      }
      else if (key.equals("button")) {
        setButton(value);
      }
      else if (key.equals("controlType")) {
        setControlType(value);
      }
      else if (key.equals("defaultChoice")) {
        setDefaultChoice(value);
      }
      else if (key.equals("displayOptions")) {
        setDisplayOptions(value);
      }
      else if (key.equals("displayQuestion")) {
        setDisplayQuestion(value);
      }
      else if (key.equals("help")) {
        setHelp(value);
      }
      else if (key.equals("multipleChoice")) {
        setMultipleChoice(value);
      }
      else if (key.equals("runtimeDisplayed")) {
        setRuntimeDisplayed(value);
      }
      else if (key.equals("visible")) {
        setVisible(value);
      }
      else if (key.equals("boxsize")) {
        setBoxsize(value);
      }
      else if (key.equals("displayName")) {
        setDisplayName(value);
      }
      else if (key.equals("includeFile")) {
        setIncludeFile(value);
      }
      else if (key.equals("transientState")) {
        setTransientState(value);
      }
      else {
        log.warn("Cannot find field=" + key);
      }
    }
  }

  public String getButton() {
    return button;
  }
  public void setButton(String button) {
    this.button = button;
  }

  public String getChangeOnlyAtBootTime() {
    return changeOnlyAtBootTime;
  }
  public void setChangeOnlyAtBootTime(String changeOnlyAtBootTime) {
    this.changeOnlyAtBootTime = changeOnlyAtBootTime;
  }

  public String getControlType() {
    return controlType;
  }
  public void setControlType(String controlType) {
    this.controlType = controlType;
  }

  public String getDefaultChoice() {
    return defaultChoice;
  }
  public void setDefaultChoice(String defaultChoice) {
    this.defaultChoice = defaultChoice;
  }

  public String getDisplayOptions() {
    return displayOptions;
  }
  public void setDisplayOptions(String displayOptions) {
    this.displayOptions = displayOptions;
  }

  public String getDisplayQuestion() {
    return displayQuestion;
  }
  public void setDisplayQuestion(String displayQuestion) {
    this.displayQuestion = displayQuestion;
  }

  public String getHelp() {
    return help;
  }
  public void setHelp(String help) {
    this.help = help;
  }

  public String getMultipleChoice() {
    return multipleChoice;
  }
  public void setMultipleChoice(String multipleChoice) {
    this.multipleChoice = multipleChoice;
  }

  public FQName getName() {
    return name;
  }
  public void setName(FQName name) {
    this.name = name;
  }

  public String getRuntimeDisplayed() {
    return runtimeDisplayed;
  }
  public void setRuntimeDisplayed(String runtimeDisplayed) {
    this.runtimeDisplayed = runtimeDisplayed;
  }

  public String getValue() {
    return value;
  }
  public void setValue(String value) {
    this.value = value;
  }

  public String getVisible() {
    return visible;
  }
  public void setVisible(String visible) {
    this.visible = visible;
  }

  /**
   * Delegates to FQName, which orders by full-name string, so a.b sorts before a.b.c and a.b.c
   * before a.c; this node's name must be non-null.
   */
  public int compareTo(Object o) {
    SelnoliaXMLNode node = (SelnoliaXMLNode)o;
    return name.compareTo(node.getName());
  }
  public String getBoxsize() {
    return boxsize;
  }
  public void setBoxsize(String boxsize) {
    this.boxsize = boxsize;
  }
  public String getDisplayName() {
    return displayName;
  }
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }
  public String getIncludeFile() {
    return includeFile;
  }
  public void setIncludeFile(String includeFile) {
    this.includeFile = includeFile;
  }
  /**
   * Returns only the last segment, e.g. c for a.b.c; a node without a name throws here.
   */
  public String toString() {
    return getName().getShortName();
  }
  /**
   * Joins the full name, the value and the source URL with spaces; with no source the word null is
   * appended instead.
   */
  public String toDebugString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getName());
    buffer.append(" ");
    buffer.append(getValue());
    buffer.append(" ");
    if (getSource() != null) {
      buffer.append(getSource().getUrl());
    }
    else {
      buffer.append(getSource());
    }
    return buffer.toString();
  }
  public ResourceEntry getSource() {
    return source;
  }
  public void setSource(ResourceEntry source) {
    this.source = source;
  }
  public String getTransientState() {
    return transientState;
  }
  public void setTransientState(String transientState) {
    this.transientState = transientState;
  }
}
