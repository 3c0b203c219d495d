/*
 * Presents the entries of a ChainedXMLMap's backing map as items of a Swing list. The entry set is
 * taken once in the constructor and shared by getSize and getElementAt, so every index lookup
 * walks that set in its own iteration order. Calling refresh tells listeners that the whole
 * current range has changed.
 */
package com.selnolia.preferences.chainedMap.test;

import com.selnolia.preferences.chainedMap.ChainedXMLMap;

import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractListModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChainedXMLMapListModel extends AbstractListModel
{
    private static final Logger log = LogManager.getLogger(ChainedXMLMapListModel.class);
    protected ChainedXMLMap map;
    protected Set set;


    public ChainedXMLMapListModel(ChainedXMLMap map)
    {
        this.map = map;
        // The entry set is fetched only here, so later size and element calls read this same set
        // object.
        this.set = this.map.getMap().entrySet();
    }

    public int getSize()
    {
        return this.set.size();
    }
    @Override
    public Object getElementAt(int index) {
        if (index < 0) {
            return null;
        }
        if (index >= this.getSize()) {
            return null;
        }
        Object rv = null;
        int i = 0;
        // Lookup is linear: index 2 returns the third entry the iterator yields, after two skipped
        // ones.
        Iterator iter = this.set.iterator();
        while(iter.hasNext()) {
            rv = iter.next();
            if (index == i) {
                return rv;
            }
            i++;
        }
        return null;
    }

    public void refresh()
    {
        // With an empty set this reports the range 0 to -1.
        this.fireContentsChanged(this, 0, this.getSize()-1);
    }
}
