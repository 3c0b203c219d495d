/*
 * Demonstrates a chain of three ChainedXMLMap levels: defaultMap, then systemMap with defaultMap
 * as parent, then userMap with systemMap as parent. Each of the first two is filled and marked
 * immutable before its child is built. Values are read back through userMap and logged. Then
 * userMap is written to "<name>.xml", followed by each ancestor in turn.
 */
package com.selnolia.preferences.chainedMap.test;

import com.selnolia.preferences.chainedMap.ChainedXMLMap;
import com.selnolia.preferences.chainedMap.ChainedXMLMapException;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Test1
{
    private static final Logger log = LogManager.getLogger(Test1.class);

    public static void main(String[] args)
            throws ChainedXMLMapException
    {
        ChainedXMLMap defaultMap = new ChainedXMLMap("defaultMap");
        String key = "key_1";
        defaultMap.putString(key, "AAA");
        key = "key_3";
        defaultMap.putInt(key, 111);
        // The map is marked immutable only after its own entries are stored.
        defaultMap.setImmutable(true);
        ChainedXMLMap systemMap = new ChainedXMLMap("systemMap", defaultMap);
        key = "key_1";
        systemMap.putString(key, "BBB");
        key = "key_2";
        systemMap.putBoolean(key, true);
        systemMap.setImmutable(true);
        ChainedXMLMap userMap = new ChainedXMLMap("userMap", systemMap);
        key = "key_1";
        userMap.putString(key, "CCC");

        key = "key_1";
        // key_1 is stored in all three maps with different values, and this read goes through
        // userMap.
        log.info(key + "=" + userMap.getString(key, null));
        key = "key_2";
        // key_2 exists only in systemMap, one level above userMap.
        log.info(key + "=" + userMap.getBoolean(key, false));
        key = "key_3";
        // key_3 exists only in defaultMap, two levels up.
        log.info(key + "=" + userMap.getInt(key, 0));
        key = "pex";
        // No map in the chain stores this key, so the call supplies its own fallback value.
        log.info(key + "=" + userMap.getString(key, "Pat Example"));

        key = "key_3";
        // The new key_3 value is written to userMap, which was never marked immutable.
        userMap.putInt(key, 222);
        log.info(key + "=" + userMap.getInt(key, 0));
        key = "key_3";
        userMap.putInt(key, 333);
        log.info(key + "=" + userMap.getInt(key, 0));
        File file = null;
        ChainedXMLMap map = userMap;
        // The walk climbs parent links until parentMap returns null. An encoding failure is
        // logged, and the loop still moves on to the next parent.
        while (map != null)
        {
            file = new File(map.getName() + ".xml");
            try {
                map.xmlEncode(file);
            } catch(ChainedXMLMapException e) {
                log.error(e, e);
            }
            map = map.parentMap();
        }
    }
    

}
