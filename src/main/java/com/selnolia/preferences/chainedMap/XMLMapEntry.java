/*
 * Holds one value of a ChainedXMLMap, together with the map whose backing map stores it and its
 * key. Every typed setter stores through setValue, which queues one ChangeRunner per listener of
 * the source on the source's notifier, so listeners run on that executor rather than on the
 * caller's thread. Typed getters mostly convert through the stored object's toString text and turn
 * failures into XMLMapEntryException, which ChainedXMLMap's getters replace with the caller's
 * default.
 */
package com.selnolia.preferences.chainedMap;

import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;

import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XMLMapEntry {
  private static final Logger log = LogManager.getLogger(XMLMapEntry.class);
  /**
   * Map whose backing map holds this entry; it decides mutability and supplies the listeners and
   * notifier. Null makes the entry immutable and its changes unannounced.
   */
  protected ChainedXMLMap source;
  protected String key;
  protected Object value;

  /**
   * Wraps one listener call as a task so it can be queued on the shared notifier.
   */
  protected class ChangeRunner implements Runnable {
    protected XMLMapEntryEventListener listener;
    protected XMLMapEntryChangeEvent changeEvent;

    protected ChangeRunner(XMLMapEntryEventListener listener, XMLMapEntryChangeEvent changeEvent) {
      this.listener = listener;
      this.changeEvent = changeEvent;
    }
    
    public void run() {
      this.listener.entryChanged(this.changeEvent);
    }
  }
  
  public ChainedXMLMap getSource() {
    return source;
  }

  public void setSource(ChainedXMLMap source) {
    this.source = source;
  }

  public Object getValue() {
    return value;
  }

  /**
   * Sets the value in the XMLMapEntry and notifies the source's change listeners.
   * @param value
   */
  public void setValue(Object value) {
    this.value = value;

    // notify subscribers of the change.
    XMLMapEntryEventListener listener = null;
    ChangeRunner runner = null;
    // The value is already stored at this point, so an entry without a source still changes, just
    // without notifying anyone.
    if (this.source != null) {
      ExecutorService listenerNotifier = this.source.getListenerNotifier();
      Iterator iter = this.source.getListeners().iterator();
      while (iter.hasNext()) {
        listener = (XMLMapEntryEventListener) iter.next();
        // Each listener gets its own event built from the current key, so the key must be set
        // before the value, as getPuttableXMLMapEntry does. The event refers to this entry, not to
        // a copy of the value.
        runner = new ChangeRunner(listener, new XMLMapEntryChangeEvent(this.source, this.key, this));
        listenerNotifier.execute(runner);
      }
    }
  }
  
  /**
   * With no source the entry counts as immutable, so getPuttableXMLMapEntry will not write to it.
   */
  public boolean isImmutable() {
    if (this.source == null) {
      return true;
    }
    
    return this.source.isImmutable();
  }
  
  public boolean isMutable() {
    return !isImmutable();
  }
  
  protected Object getObject() {
    return getValue();
  }
  
  protected void setObject(Object object) {
    setValue(object);
  }
  
  protected String getString() {
    Object current = getValue();
    
    if (current == null) {
      return "";
    }
    
    return current.toString();
  }
  
  protected void setString(String text) {
    setValue(text);
  }
  
  protected boolean getBoolean() throws XMLMapEntryException {
    Object current = getValue();
    if (current == null) {
      return false;
    }

    boolean result = false;
    try {
      // try and convert type, generate exception if not possible.
      String text = current.toString();
      // Text other than "true" in any case, such as "yes" or "1", yields false rather than an
      // error.
      result = Boolean.valueOf(text).booleanValue();
    } catch (RuntimeException e) {
      throw new XMLMapEntryException("Cannot convert to boolean type from " + current.getClass().getName() + ". " + e);
    }
    return result; 
  }

  protected void setBoolean(boolean value) {
    setValue(new Boolean(value));
  }
  
  protected byte[] getByteArray() throws XMLMapEntryException {
    Object current = getValue();
    // A missing value reads as an empty array, never null.
    if (current == null) {
      return new byte[] {}; 
    }

    byte[] result = null; 
    try {
      // A value of any other type fails the cast with ClassCastException, which becomes
      // XMLMapEntryException, so ChainedXMLMap.getByteArray returns its default.
      result = (byte[])current;
    } catch (RuntimeException e) {
      throw new XMLMapEntryException("Cannot convert to byteArray type from " + current.getClass().getName() + ". " + e);
    }
    return result; 
  }

  protected void setByteArray(byte[] value) {
    setValue(value);
  }

  protected double getDouble() throws XMLMapEntryException {
    Object current = getValue();
    if (current == null) {
      return 0D;
    }
    
    double result = 0D;
    try {
      String text = current.toString();
      // Going through text lets an Integer 3 or the String "2.5" read as 3.0 and 2.5; unparsable
      // text raises NumberFormatException.
      result = Double.parseDouble(text);
    } catch (RuntimeException e) {
    throw new XMLMapEntryException("getDouble() - cannot convert to double type. " + e);
    }
    return result;
  }

  protected void setDouble(double value) {
    setValue(new Double(value));
  }

  protected float getFloat() throws XMLMapEntryException {
    Object current = getValue();
    if (current == null) {
      return 0F;
    }
    
    float result = 0F;
    try {
      String text = current.toString();
      result = Float.parseFloat(text);
    } catch (RuntimeException e) {
      throw new XMLMapEntryException("getFloat() - cannot convert to float type. " + e);
    }
    return result;
  }

  protected void setFloat(float value) {
    setValue(new Float(value));
  }

  protected int getInt() throws XMLMapEntryException {
    Object current = getValue();
    if (current == null) {
      return 0;
    }
    
    int result = 0;
    try {
      String text = current.toString();
      // Text must be a plain int: a stored Double 3.0 gives "3.0", and a Long 5000000000 exceeds
      // the int range, so both fail.
      result = Integer.parseInt(text);
    } catch (RuntimeException e) {
      throw new XMLMapEntryException("getInt() - cannot convert to int type. " + e);
    }
    return result;
  }

  protected void setInt(int value) {
    setValue(new Integer(value));
  }

  protected long getLong() throws XMLMapEntryException {
    Object current = getValue();
    if (current == null) {
      return 0L;
    }
    
    long result = 0L;
    try {
      String text = current.toString();
      result = Long.parseLong(text);
    } catch (RuntimeException e) {
      throw new XMLMapEntryException("getLong() - cannot convert to long type. " + e);
    }
    return result;
  }

  protected void setLong(long value) {
    setValue(new Long(value));
  }

  /**
   * Shows only the value, or "null" when unset; ChainedXMLMap's getters log entries this way.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(this.value);
    
    return buffer.toString();
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

}
