/*
 * Tests ChainedXMLMap, a typed key-value map that can have a parent. Reads fall through the chain,
 * writes land in the first mutable map, listeners on a parent hear changes made in a child, and a
 * map survives XML encoding with its parent link restored at decode time.
 */
package com.selnolia.preferences.chainedMap;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class ChainedXMLMapTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void lookupsWalkTheChainAndPutsGoToTheFirstMutableMap() throws Exception {
    ChainedXMLMap defaults = new ChainedXMLMap("defaults");
    defaults.putInt("size", 1);
    defaults.putString("name", "base");
    // Once defaults is immutable, puts on user stay in user. So overriding size there leaves the
    // parent's value at 1.
    defaults.setImmutable(true);
    ChainedXMLMap user = new ChainedXMLMap("user", defaults);
    user.putString("name", "mine");

    assertEquals("mine", user.getString("name", null));
    assertEquals(1, user.getInt("size", 0));
    assertEquals(9L, user.getLong("none", 9L));
    // The size is 2, the number of distinct keys (name and size) across the chain; user alone
    // holds only name.
    assertEquals(2, user.size());
    user.putString("note", null);
    // A null string is stored as the empty string, so the default "x" is not returned.
    assertEquals("", user.getString("note", "x"));

    user.putInt("size", 2);
    assertEquals(2, user.getInt("size", 0));
    assertEquals(1, defaults.getInt("size", 0));

    // With both maps immutable, no map in the chain can take the put, so ChainedXMLMapException is
    // thrown.
    user.setImmutable(true);
    try {
      user.putBoolean("flag", true);
      fail("no mutable map in the chain");
    } catch (ChainedXMLMapException expected) {
    }
  }

  @Test
  public void listenersOfTheChainHearChangesAndMapsSurviveXMLEncoding() throws Exception {
    ChainedXMLMap parent = new ChainedXMLMap("parent");
    ChainedXMLMap child = new ChainedXMLMap("child", parent);
    final Semaphore heard = new Semaphore(0);
    // The semaphore plus a timed tryAcquire lets the test wait up to five seconds, which covers
    // events delivered on another thread.
    parent.addChangeListener(new XMLMapEntryEventListener("l") {
      public void entryChanged(XMLMapEntryChangeEvent changeEvent) {
        heard.release();
      }
    });
    child.putDouble("rate", 1.5d);
    assertTrue(heard.tryAcquire(5, TimeUnit.SECONDS));
    child.putByteArray("bytes", "ab".getBytes());
    child.putObject("object", new Object());

    File file = tmp.newFile("child.xml");
    child.xmlEncode(file);
    // The parent is passed in explicitly, and the decoded map is chained to it, so the parent's
    // listeners hear the decoded map's puts.
    ChainedXMLMap decoded = ChainedXMLMap.xmlDecode(file, parent);
    assertEquals("child", decoded.getName());
    assertEquals(1.5d, decoded.getDouble("rate", 0d), 0d);
    assertTrue(Arrays.equals("ab".getBytes(), decoded.getByteArray("bytes", null)));
    assertSame(parent, decoded.parentMap());
    // Clears permits left by earlier puts, so the next tryAcquire succeeds only on the decoded
    // map's own event.
    heard.drainPermits();
    decoded.putInt("count", 2);
    assertTrue("the parent's listeners hear the decoded map", heard.tryAcquire(5, TimeUnit.SECONDS));

    // a map file holding a value of a type that the map does not store is not decoded
    child.putObject("object", new Date(0));
    child.xmlEncode(file);
    assertTrue(new String(Files.readAllBytes(file.toPath())).contains("java.util.Date"));
    try {
      ChainedXMLMap.xmlDecode(file, parent);
      fail("only what a map stores is decoded");
    } catch (ChainedXMLMapException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("Not part of an encoded map: <object>"));
    }
  }

}
