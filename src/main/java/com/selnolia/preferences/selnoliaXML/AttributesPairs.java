/*
 * Copies SAX element attributes into a name-to-value map, keyed by local name or by qualified name
 * when the local name is empty, and lets callers read or clear it.
 */
package com.selnolia.preferences.selnoliaXML;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;

public class AttributesPairs  {
    private static final Logger log = 
		LogManager.getLogger( AttributesPairs.class );

    private Map map = new HashMap();

    public AttributesPairs(Attributes attrs) {

	String aName = null;
	String value = null;

	if (attrs != null) {
	    for (int i = 0; i < attrs.getLength(); i++) {
		aName = attrs.getLocalName(i); // Attr name 
		if ("".equals(aName)) aName = attrs.getQName(i); 
		value = attrs.getValue(i);
		if(log.isDebugEnabled())
		    log.debug("+@" + aName + " "+value);
		// A repeated name overwrites the earlier value, so the last occurrence wins.
		map.put(aName, value);
	    }
	}
    }

    public AttributesPairs(Map map) {
	// Keeps the given map object itself, so changes made through either reference are shared.
	this.map = map;
    }

    public void clear() {
	if (map != null)
	    map.clear();
    }

    public String get(String aKey) {
	return (String)this.map.get(aKey);
    }

    public Map getMap() {
	return map;
    }
}
