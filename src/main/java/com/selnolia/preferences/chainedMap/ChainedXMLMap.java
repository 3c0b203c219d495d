package com.selnolia.preferences.chainedMap;

import com.selnolia.api.resourceLocator.ResourceEntry;

import edu.emory.mathcs.backport.java.util.concurrent.CopyOnWriteArrayList;
import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;
import edu.emory.mathcs.backport.java.util.concurrent.Executors;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This implementation chains maps together into a linked-list.
 * Lookups walk the chain from this map through its parents; puts go to the
 * first mutable entry or map in the chain.
 */
public class ChainedXMLMap {
  private static final Logger log = LogManager.getLogger(ChainedXMLMap.class);

  // what xmlEncode writes for a map: the elements, the classes of maps, entries and values,
  // their properties and the map's put method. xmlDecode reads nothing else.
  private static final List DECODED_ELEMENTS = Arrays.asList(new String[] {
      "java", "object", "void", "array", "null", "string", "char", "boolean", "byte", "int", "long", "float", "double" });
  private static final List DECODED_ATTRIBUTES = Arrays.asList(new String[] {
      "version", "class", "id", "idref", "property", "method", "index", "length", "code" });
  /**
   * The root java element names java.beans.XMLDecoder as its class, and "byte" is the class of an
   * encoded byte array.
   */
  private static final List DECODED_CLASSES = Arrays.asList(new String[] {
      "java.beans.XMLDecoder", ChainedXMLMap.class.getName(), XMLMapEntry.class.getName(), "java.lang.Object", "byte" });
  /**
   * These are the bean properties of ChainedXMLMap (map, name, immutable) and of XMLMapEntry (key,
   * source, value).
   */
  private static final List DECODED_PROPERTIES = Arrays.asList(new String[] {
      "map", "name", "immutable", "key", "source", "value" });

  /**
   * map holds XMLMapEntry values keyed by String, and lookups cast them to XMLMapEntry.
   */
  protected Map map;
  protected String name;
  protected boolean immutable = false;
  protected ChainedXMLMap parentMap;
  protected ResourceEntry resourceEntry;
  protected ExecutorService listenerNotifier;
  protected CopyOnWriteArrayList listeners;
  
  public ChainedXMLMap() {
    this("mapHasNoName");
  }
  
  public ChainedXMLMap(String name) {
    this(name, null, false, null);
  }
  
  public ChainedXMLMap(String name, ChainedXMLMap parentMap) {
    this(name, null, false, parentMap);
  }

  public ChainedXMLMap(String name, boolean immutable) {
    this(name, null, immutable, null);
  }

  /**
   * A null map is replaced by an empty HashMap. A root map owns a single-thread notifier, so its
   * change listeners run one at a time, in the order the changes were made, off the caller's
   * thread.
   */
  public ChainedXMLMap(String name, Map map, boolean immutable, ChainedXMLMap parentMap) {
    this.name = name;
    this.map = map;
    if (this.map == null) {
      this.map = new HashMap();
    }
    this.immutable = immutable;
    this.parentMap = parentMap;
    
    // child maps share the parent's notifier and listener list.
    if (this.parentMap != null) {
      this.listenerNotifier = this.parentMap.getListenerNotifier();
      this.listeners = this.parentMap.getListeners();
    } else {
      this.listenerNotifier = Executors.newSingleThreadExecutor();
      this.listeners = new CopyOnWriteArrayList();
    }
  }

  /**
   * 
   * @return The list of change listeners.
   */
  protected CopyOnWriteArrayList getListeners() {
    return this.listeners;
  }
  
  /**
   * 
   * @return The notifier for running of the change listeners.
   */
  protected ExecutorService getListenerNotifier() {
    return this.listenerNotifier;
  }
  
  /**
   * Looks for the key in this map and then in each parent in turn, and is true if any map in the
   * chain holds it.
   */
  public boolean containsChainedKey(Object key) {
    if (this.map == null) {
      return false;
    }

    Map data = null;

    ChainedXMLMap currentMap = this;
    while (currentMap != null) {
      data = currentMap.getMap();
      if (data.containsKey(key)) {
        return true;
      }
      currentMap = currentMap.parentMap();
    }
    
    return false;
  }
  
  /**
   * Returns the entry from the nearest map holding the key, so a map shadows the same key in its
   * parents. It is null if no map holds the key.
   */
  protected XMLMapEntry getXMLMapEntry(String key) {
    if (this.map == null) {
      return null;
    }
    
    ChainedXMLMap currentMap = this;
    while (currentMap != null) {
      Map data = currentMap.getMap();
      if (data.containsKey(key)) {
        return (XMLMapEntry) data.get(key);
      }
      currentMap = currentMap.parentMap();
    }
    return null;
  }

  /**
   * Collects the entry for the key from every map that holds it, nearest first. The list is empty
   * if none does.
   */
  protected List getXMLMapEntries(String key) {
    List list = new ArrayList();
    if (this.map == null) {
      return list;
    }
    
    Map data = null;
    ChainedXMLMap currentMap = this;
    while (currentMap != null) {
      data = currentMap.getMap();
      if (data.containsKey(key)) {
        list.add(data.get(key));
      }
      currentMap = currentMap.parentMap();
    }
    return list;
  }
  
  /**
   * Returns the nearest entry whose source map is mutable, or else creates an entry in the nearest
   * mutable map. It is null only when every map in the chain is immutable.
   */
  protected XMLMapEntry getPuttableXMLMapEntry(String key) {
    XMLMapEntry entry = null;
    List list = getXMLMapEntries(key);
    Iterator iter = list.iterator();
    while (iter.hasNext()) {
      entry = (XMLMapEntry) iter.next();
      if (entry.isMutable()) {
        // The key is set so that change events fired by this entry name it.
        entry.setKey(key);
        return entry;
      }
    }
    
    // Could not find a mutable entry, map a new entry to the first mutable source.
    ChainedXMLMap mutableSource = getFirstMutableSource();
    if (mutableSource == null) {
      return null;
    }
    entry = new XMLMapEntry();
    entry.setSource(mutableSource);
    entry.setKey(key);
    // The new entry is stored before the caller sets its value, so later lookups find it even
    // while its value is still null.
    mutableSource.getMap().put(key, entry);
    return entry;
  }

  protected ChainedXMLMap getFirstMutableSource() {
    ChainedXMLMap currentMap = this;
    while (currentMap != null) {
      if (currentMap.isMutable()) {
        return currentMap;
      }
      currentMap = currentMap.parentMap();
    }
    return null;
  }

  // get 
  public String getString(String key, String def) {
    // An entry with a null value yields an empty string, not def.
    String result = def;
    XMLMapEntry entry = getXMLMapEntry(key);
    log.info("getString() - key=" + key + ", entry=" + entry);
    if (entry != null) {
      result = entry.getString();
    }
    
    return result;
  }

  public boolean getBoolean(String key, boolean def) {
    boolean result = def;
    XMLMapEntry entry = getXMLMapEntry(key);
    log.info("getBoolean() - key=" + key + ", entry=" + entry);
    if (entry != null) {
      try {
        // A missing entry or a failed conversion yields def, but an entry with a null value yields
        // false.
        result = entry.getBoolean();
      } catch (XMLMapEntryException e) {
        log.warn("getBoolean() " + e);
        result = def;
      }
    }
    
    return result;
  }

  public byte[] getByteArray(String key, byte[] def) {
    byte[] result = def;
    XMLMapEntry entry = getXMLMapEntry(key);
    log.info("getByteArray() - key=" + key + ", entry=" + entry);
    if (entry != null) {
      try {
        // A null value yields an empty array, and a value that is not a byte array yields def.
        result = entry.getByteArray();
      } catch (XMLMapEntryException e) {
        log.warn("getByteArray() " + e);
        result = def;
      }
    }
    
    return result;
  }

  public double getDouble(String key, double def) {
    double result = def;
    XMLMapEntry entry = getXMLMapEntry(key);
    log.info("getDouble() - key=" + key + ", entry=" + entry);
    if (entry != null) {
      try {
        result = entry.getDouble();
      } catch (XMLMapEntryException e) {
        log.warn("getDouble() " + e);
        result = def;
      }
    }
    
    return result;
  }

  public float getFloat(String key, float def) {
    float result = def;
    XMLMapEntry entry = getXMLMapEntry(key);
    log.info("getFloat() - key=" + key + ", entry=" + entry);
    if (entry != null) {
      try {
        result = entry.getFloat();
      } catch (XMLMapEntryException e) {
        log.warn("getFloat() " + e);
        result = def;
      }
    }
    
    return result;
  }

  public int getInt(String key, int def) {
    int result = def;
    XMLMapEntry entry = getXMLMapEntry(key);
    log.info("getInt() - key=" + key + ", entry=" + entry);
    if (entry != null) {
      try {
        // A null value yields 0. Text such as "3.0" fails to parse and yields def.
        result = entry.getInt();
      } catch (XMLMapEntryException e) {
        log.warn("getInt() " + e);
        result = def;
      }
    }
    
    return result;
  }

  public long getLong(String key, long def) {
    long result = def;
    XMLMapEntry entry = getXMLMapEntry(key);
    log.info("getLong() - key=" + key + ", entry=" + entry);
    if (entry != null) {
      try {
        result = entry.getLong();
      } catch (XMLMapEntryException e) {
        log.warn("getLong() " + e);
        result = def;
      }
    }
    
    return result;
  }

  public Object getObject(String key, Object def) {
    Object result = def;
    XMLMapEntry entry = getXMLMapEntry(key);
    log.info("getObject() - key=" + key + ", entry=" + entry);
    if (entry != null) {
      result = entry.getObject();
    }
    
    return result;
  }

  // put
  public void putString(String key, String value) throws ChainedXMLMapException {
    if (this.map == null) {
      throw new ChainedXMLMapException("putString() - map is null");
    }
    
    XMLMapEntry entry = getPuttableXMLMapEntry(key);
    // Null means no map in the chain is mutable. The other put methods follow the same rule.
    if (entry == null) {
      throw new ChainedXMLMapException("putString() - no mutable map to add key=" + key + ", value=" + value);
    }
    
    entry.setString(value);
  }

  public void putBoolean(String key, boolean value) throws ChainedXMLMapException {
    if (this.map == null) {
      throw new ChainedXMLMapException("putBoolean() - map is null");
    }
    
    XMLMapEntry entry = getPuttableXMLMapEntry(key);
    if (entry == null) {
      throw new ChainedXMLMapException("putBoolean() - no mutable map to add key=" + key + ", value=" + value);
    }
    
    entry.setBoolean(value);
  }

  public void putByteArray(String key, byte[] value) throws ChainedXMLMapException {
    if (this.map == null) {
      throw new ChainedXMLMapException("putByteArray() - map is null");
    }
    
    XMLMapEntry entry = getPuttableXMLMapEntry(key);
    if (entry == null) {
      throw new ChainedXMLMapException("putByteArray() - no mutable map to add key=" + key + ", value=" + value);
    }
    
    entry.setByteArray(value);
  }

  public void putDouble(String key, double value) throws ChainedXMLMapException {
    if (this.map == null) {
      throw new ChainedXMLMapException("putDouble() - map is null");
    }
    
    XMLMapEntry entry = getPuttableXMLMapEntry(key);
    if (entry == null) {
      throw new ChainedXMLMapException("putDouble() - no mutable map to add key=" + key + ", value=" + value);
    }
    
    entry.setDouble(value);
  }

  public void putFloat(String key, float value) throws ChainedXMLMapException {
    if (this.map == null) {
      throw new ChainedXMLMapException("putFloat() - map is null");
    }
    
    XMLMapEntry entry = getPuttableXMLMapEntry(key);
    if (entry == null) {
      throw new ChainedXMLMapException("putFloat() - no mutable map to add key=" + key + ", value=" + value);
    }
    
    entry.setFloat(value);
  }

  public void putInt(String key, int value) throws ChainedXMLMapException {
    if (this.map == null) {
      throw new ChainedXMLMapException("putInt() - map is null");
    }
    
    XMLMapEntry entry = getPuttableXMLMapEntry(key);
    if (entry == null) {
      throw new ChainedXMLMapException("putInt() - no mutable map to add key=" + key + ", value=" + value);
    }
    
    entry.setInt(value);
  }

  public void putLong(String key, long value) throws ChainedXMLMapException {
    if (this.map == null) {
      throw new ChainedXMLMapException("putLong() - map is null");
    }
    
    XMLMapEntry entry = getPuttableXMLMapEntry(key);
    if (entry == null) {
      throw new ChainedXMLMapException("putLong() - no mutable map to add key=" + key + ", value=" + value);
    }
    
    entry.setLong(value);
  }

  public void putObject(String key, Object value) throws ChainedXMLMapException {
    if (this.map == null) {
      throw new ChainedXMLMapException("putObject() - map is null");
    }
    
    XMLMapEntry entry = getPuttableXMLMapEntry(key);
    if (entry == null) {
      throw new ChainedXMLMapException("putObject() - no mutable map to add key=" + key + ", value=" + value);
    }
    
    entry.setObject(value);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isImmutable() {
    return this.immutable;
  }
  
  public void setImmutable(boolean immutable) {
    this.immutable = immutable;
  }
  
  public boolean isMutable() {
    return !isImmutable();
  }
  
  /**
   * Perform XMLEncoding on ChainedXMLMap.
   * @param map ChainedXMLMap to encode.
   * @param out OutputStream to write encoding into.
   */
  public static void xmlEncode(ChainedXMLMap map, OutputStream out) throws ChainedXMLMapException {
    final List errors = new ArrayList();
    // XMLEncoder reports write problems to its listener instead of throwing, so they are collected
    // and the first one is thrown once encoding is done.
    XMLEncoder encoder = new XMLEncoder(out);
    encoder.setExceptionListener(new ExceptionListener() {
      public void exceptionThrown(Exception e) {
        log.warn(e, e);
        errors.add(e);
      }
    });
    
    encoder.writeObject(map);
    
    // close without exception
    encoder.close();  
    if (!errors.isEmpty()) {
      throw new ChainedXMLMapException((Exception) errors.get(0));
    }
  }
  
  /**
   * Convenience method for writing ChainedXMLMap to an XML File.
   * @param map ChainedXMLMap to encode.
   * @param file file to write encoding into.
   * @throws ChainedXMLMapException
   */
  public static void xmlEncode(ChainedXMLMap map, File file) throws ChainedXMLMapException {
    OutputStream out = null;
    
    try {
      log.info("XMLEncode to file=" + file);
      out = new BufferedOutputStream(new FileOutputStream(file));
      xmlEncode(map, out);
    } catch (FileNotFoundException e) {
      throw new ChainedXMLMapException(e);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException closeException) {
          log.warn(closeException);
        }
        out = null;
      }
    }
  }

  /**
   * Write out this map as XML to an XMLFile.
   * @param file XMLFile to write encoding into.
   * @throws ChainedXMLMapException
   */
  public void xmlEncode(File file) throws ChainedXMLMapException {
    xmlEncode(this, file);
  }

  /**
   * Read in a ChainedXMLMap from an InputStream, which is closed.
   * @param in InputStream to read.
   * @param parentMap has parent map to associate with the new map.
   * @return ChainedXMLMap read from the stream.
   * @throws IOException if the stream cannot be read or holds more than xmlEncode writes for a map.
   */
  public static ChainedXMLMap xmlDecode(InputStream in, ChainedXMLMap parentMap) throws IOException {
    ChainedXMLMap map = null;
    byte[] xml = null;
    try {
      // All bytes are read once, so the same content is both checked and decoded. The stream is
      // closed even if reading fails.
      xml = in.readAllBytes();
    } finally {
      in.close();
    }
    // XMLDecoder creates the objects and calls the methods the XML names, so the document is
    // checked against the lists before it is decoded.
    checkEncoding(xml);
    XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml));
    decoder.setExceptionListener(new ExceptionListener() {
      public void exceptionThrown(Exception e) {
        log.warn(e, e);
      }
    });
    
    // The cast throws ClassCastException when the first object in the document is not a
    // ChainedXMLMap.
    map = (ChainedXMLMap)decoder.readObject();

    // close without exception
    decoder.close();
    
    // The parent is not part of the encoding. Linking it here also switches the map to the
    // parent's notifier and listeners.
    if (map != null) {
      map.setParentMap(parentMap);
    }
    return map;
  }

  /**
   * @throws IOException if the XML is not well formed or holds an element, attribute,
   * class, property or method that xmlEncode does not write for a map.
   */
  protected static void checkEncoding(byte[] xml) throws IOException {
    try {
      // An element passes only if its name and every attribute name are listed, any class or
      // property value is listed, and any method is put. An element with no attributes needs only
      // a listed name.
      SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
          boolean allowed = DECODED_ELEMENTS.contains(qName);
          for (int i = 0; allowed && i < attributes.getLength(); i++) {
            String name = attributes.getQName(i);
            String value = attributes.getValue(i);
            allowed = DECODED_ATTRIBUTES.contains(name)
                && (!name.equals("class") || DECODED_CLASSES.contains(value))
                && (!name.equals("property") || DECODED_PROPERTIES.contains(value))
                && (!name.equals("method") || value.equals("put"));
          }
          if (!allowed) {
            throw new SAXException("Not part of an encoded map: <" + qName + ">");
          }
        }
      });
    } catch (SAXException e) {
      // Both malformed XML and a rejected element surface as IOException, before anything is
      // decoded.
      throw new IOException("Cannot decode ChainedXMLMap. " + e.getMessage(), e);
    } catch (ParserConfigurationException e) {
      throw new IOException(e);
    }
  }

  /**
   * Reads in a ChainedXMLMap from a ResourceEntry.
   * @param resourceEntry ResourceEntry to read as a ChainedXMLMap.
   * @param previousMap previous map in the parent chain.
   * @return ChainedXMLMap
   * @throws IOException on any IO problems resolving the ResourceEntry to an InputStream.
   */
  public static ChainedXMLMap xmlDecode(ResourceEntry resourceEntry, ChainedXMLMap previousMap) throws IOException {
    ChainedXMLMap map = null;

    File file = resourceEntry.getFile();
    // An empty file is not well-formed XML, so it becomes a new empty map named after the file
    // instead of being parsed.
    if (file != null && file.length() == 0) {
      map = new ChainedXMLMap(file.getName(), previousMap);
    } else {
      // The opened stream is closed by xmlDecode.
      map = xmlDecode(resourceEntry.getUrl().openStream(), previousMap);
    }

    // Immutability is set from the resource entry, replacing whatever the encoding held.
    map.setResourceEntry(resourceEntry);
    return map;
  }
  
  /**
   * Reads in a ChainedXMLMap from a file.
   * @param file file to read.
   * @param parentMap has parent map to associate with the new map.
   * @return ChainedXMLMap read from the file.
   * @throws ChainedXMLMapException on IO failures in reading the file.
   */
  public static ChainedXMLMap xmlDecode(File file, ChainedXMLMap parentMap) throws ChainedXMLMapException {
    InputStream in = null;
    ChainedXMLMap map = null;

    try {
      log.info("XMLDecode from file=" + file);
      in = new BufferedInputStream(new FileInputStream(file));
      // xmlDecode closes the stream, including when reading fails.
      map = xmlDecode(in, parentMap);
    } catch (IOException e) {
      throw new ChainedXMLMapException(e);
    }
    return map;
  }
  
  /**
   * Stores the resource entry reference that was used to create this map.
   * @param resourceEntry to associate with this map.
   */
  protected void setResourceEntry(ResourceEntry resourceEntry) {
    this.resourceEntry = resourceEntry;
    // without a backing file the map cannot be written back, so it is immutable.
    if (resourceEntry.getFile() == null) {
      this.immutable = true;
    } else {
      this.immutable = false;
    }
  }
  
  public ResourceEntry getResourceEntry() {
    return this.resourceEntry;
  }

  public Map getMap() {
    return map;
  }

  public void setMap(Map map) {
    this.map = map;
  }

  protected ChainedXMLMap getParentMap() {
    return parentMap;
  }

  public ChainedXMLMap parentMap() {
    return getParentMap();
  }

  /**
   * With a null parent, the map keeps its current notifier and listener list.
   */
  protected void setParentMap(ChainedXMLMap parentMap) {
    this.parentMap = parentMap;
    // child maps share the parent's notifier and listener list.
    if (this.parentMap != null) {
      this.listenerNotifier = this.parentMap.getListenerNotifier();
      this.listeners = this.parentMap.getListeners();
    }
  }

  // find the number of chained maps.
  public int size() {
    // Counts this map and each parent, so a map with no parent has size 1.
    int size = 0;

    ChainedXMLMap currentMap = this;
    while (currentMap != null) {
      ++size;
      
      currentMap = currentMap.parentMap();
    }
    
    return size;
  }
  
  /**
   * The list is shared along the chain, so a listener added through any linked map hears changes
   * to entries of every map sharing it.
   */
  public void addChangeListener(XMLMapEntryEventListener listener) {
    this.listeners.add(listener);
  }
  
  public void removeChangeListener(XMLMapEntryEventListener listener) {
    this.listeners.remove(listener);
  }
}
