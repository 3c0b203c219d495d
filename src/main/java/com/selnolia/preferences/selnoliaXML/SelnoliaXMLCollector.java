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
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Collect nodes from preference xml resources.  The calling program will decide what they want
 *  to do with Map<FQName, SelnoliaXMLNode>
 */

public class SelnoliaXMLCollector implements IncludeCollector {

    private static final Logger log = LogManager.getLogger(SelnoliaXMLCollector.class);
    private Map nodeMap = new ConcurrentHashMap( );

    /** Constructor.
     * 
     */
	public SelnoliaXMLCollector() {
	    if( log.isDebugEnabled( ) )
		log.debug("SelnoliaXMLCollector(), map.size=" + nodeMap.size());
	}

    /**
     * @param resourceEntry - source of resource include
     * @param key - the fully qualified node name
     * @param value - value of text node
     * @param attrs - given by SAX, the attributes of the node
     */
    @Override
    public synchronized void collect( ResourceEntry resourceEntry, FQName key, String value, AttributesPairs attrs) {

	Map attrsMap = attrs.getMap();
    
	if (log.isDebugEnabled()) {
	    log.debug(key + " " +value);

	    // Print attributes.
	    Iterator iter = attrsMap.keySet().iterator();
	    while (iter.hasNext()) {
		String k = (String)iter.next();
		String v = (String)attrsMap.get(k);
		log.debug("  " + k + " " + v);
	    }
	}

	// A transient node is dropped before the lookup, so it never replaces an earlier node with the
	// same key.
	if (hasTransientState(attrsMap)) {
	    if (log.isDebugEnabled())
		log.debug("collect() - Skip node, has transientState. key=" + key + ", source=" + resourceEntry.getUrl());

	    return;
	}

	// Add each node to map, later sources replace earlier ones.
	SelnoliaXMLNode selnoliaXMLNode = (SelnoliaXMLNode) nodeMap.get(key);

	if (selnoliaXMLNode != null) {

	    if (log.isDebugEnabled()) {
		log.debug("Overwrite key=" + key);
		log.debug(" old source=" + selnoliaXMLNode.getSource().getUrl().toString());
	    }
	    selnoliaXMLNode = new SelnoliaXMLNode(resourceEntry, key, value, attrs.getMap());

	    if (log.isDebugEnabled()) {
		log.debug(" new source=" + selnoliaXMLNode.getSource().getUrl().toString());
	    }
	}
	else {
	    if (log.isDebugEnabled()) {
		log.debug("Add key=" + key);
		log.debug("       value=" + value);
	    }
	    selnoliaXMLNode = new SelnoliaXMLNode(resourceEntry, key, value, attrs.getMap());
	}

	nodeMap.put(key, selnoliaXMLNode);
    }

    private boolean hasTransientState(Map attrsMap) {
	// True if the node carries transientState="true".
	String str = (String)attrsMap.get("transientState");
	if (str == null)
	    return false;

	// Boolean.valueOf gives true only for "true" in any letter case; every other string gives
	// false.
	if (str.length() <= 0)
	    return false;

	boolean rv = false;

	try {
	    rv = Boolean.valueOf(str).booleanValue();
	}
	catch (RuntimeException e) {
	    log.warn(e);
	    rv = false;
	}

	return rv;
    }
	
    /**	Called when an include starts.
     * 	@param rootName - root name
     *	@param resourceName - resource name
     */
    @Override
    public void includeStarted( FQName rootName, String resourceName ) {
			if (log.isDebugEnabled())
		    log.debug("  > includeStarted rootName=" + rootName + ", resourceName=" + resourceName );
    }

    @Override
    public void includeEnded( FQName rootName, String resourceName ) {
	if (log.isDebugEnabled())
	    log.debug("  > includeEnded rootName=" + rootName + ", resourceName=" + resourceName );
    }

    @Override
    public void close() {
	if (log.isDebugEnabled())
	    log.debug("  > close" );
    }

    /** Get the node map
     *  @return java.util.Map
     */

    public Map getNodeMap() {
	return nodeMap;
    }

    /** Reset the nodeMap, so you can start collecting from scratch.
     */

    public void resetNodeMap() {
	// The map is replaced rather than cleared, so a map obtained earlier from getNodeMap keeps its
	// old contents.
	nodeMap = new ConcurrentHashMap( );
    }

    /** Get data from resource
     * 	Call Parser.parse, which calls the visitor for every xml node.
     * 
     **/
    public void collectDataFromResource(ResourceEntry resourceEntry, ResourceLocator resourceLocator) {	

	try {
		if (log.isDebugEnabled())
		    log.debug("  > START parsing source=" + resourceEntry.getUrl());

	    boolean skipRootNode = true;
	    Parser parser = new Parser(skipRootNode);
	    IncludeVisitor visitor = new IncludeVisitor(resourceLocator, this);
	    parser.parse(resourceEntry , visitor);

	}
	catch (Exception e) {
	    log.error(e,e);
	}
	finally {
		if (log.isDebugEnabled())
		    log.debug("  < DONE parsing");
	}
    }

    /**	Gather data from resources
     * @param resources is an Enumeration whose Elements are resourceNames (strings)
     * @param resourceLocator - interface for interpreting resourceNames
     */
    public synchronized void reloadDataFromResources(Enumeration resources, ResourceLocator resourceLocator) {
	log.info("> reloadDataFromResources");

	resetNodeMap( );

	collectDataFromResources(resources, resourceLocator);

	log.info("< reloadDataFromResources");
    }

    /**	Gather data from resources
     * @param resources is an Enumeration whose Elements are resourceNames (strings)
     * @param resourceLocator - interface for interpreting resourceNames
     * 	@return java.util.List - bad resources
     */
    public List collectDataFromResources(Enumeration resources, ResourceLocator resourceLocator) {

	List badResources = new ArrayList();
	ResourceEntry resourceEntry = null; 

	// Resource order sets precedence, because later collects overwrite earlier nodes. A
	// run-time-mode variant is collected right after its base, so it overrides that base.
	while (resources.hasMoreElements()) {
	    String rn = (String)resources.nextElement();
	    	
	    // Make sure resource exists.
	    resourceEntry = resourceLocator.getResourceEntry(rn);

	    // Only resources the locator cannot find are reported as bad.
	    if (resourceEntry == null) {
		log.warn("Cannot find resource entry for rn=" + rn);
		badResources.add(rn);
	    }
	    else {

		collectDataFromResource(resourceEntry, resourceLocator);

		// If it supports run time mode, do the matching one too.
		rn = resourceLocator.calculateRunTimeModeRn(rn);
		if (rn != null && rn.length() > 0) {
		    resourceEntry = resourceLocator.getResourceEntry(rn);
		    if (resourceEntry != null)
			collectDataFromResource(resourceEntry, resourceLocator);
		}
	    }
	}

	// Create an empty home preference file if it is missing.
	File homePrefsFile = resourceLocator.getStoreLocation();

	// Parent directories are created first so that FileWriter does not fail on a missing
	// directory.
	homePrefsFile.getAbsoluteFile().getParentFile().mkdirs();

	if (!homePrefsFile.exists()) {

	    PrintWriter writer = null;

	    try {
		writer = new PrintWriter(new BufferedWriter(new FileWriter(homePrefsFile)));
		writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		writer.println("<Selnolia>");
		writer.println("</Selnolia>");

		log.info("#Created file=" + homePrefsFile);

	    } catch  (FileNotFoundException e) {
		log.warn(e);
	    } catch (IOException e) {
		log.warn(e);
	    } finally {
		if (writer != null) {
		    writer.close();
		    writer = null;
		}
	    }
	}

	// The home preference file is collected last, so its values override every listed resource.
	resourceEntry = new ResourceEntry();
	try {
	    resourceEntry.setUrl(homePrefsFile.toURL());
	    collectDataFromResource(resourceEntry, resourceLocator);
	} catch (MalformedURLException e) {
	    log.warn(e);
	}

	return badResources;
    }
}
