package com.selnolia.preferences.chainedMap;

import java.io.File;
import java.util.concurrent.CountDownLatch;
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
    defaults.setImmutable(true);
    ChainedXMLMap user = new ChainedXMLMap("user", defaults);
    user.putString("name", "mine");

    assertEquals("mine", user.getString("name", null));
    assertEquals(1, user.getInt("size", 0));
    assertEquals(9L, user.getLong("none", 9L));
    assertEquals(2, user.size());

    user.putInt("size", 2);
    assertEquals(2, user.getInt("size", 0));
    assertEquals(1, defaults.getInt("size", 0));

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
    final CountDownLatch heard = new CountDownLatch(1);
    parent.addChangeListener(new XMLMapEntryEventListener("l") {
      public void entryChanged(XMLMapEntryChangeEvent changeEvent) {
        heard.countDown();
      }
    });
    child.putDouble("rate", 1.5d);
    assertTrue(heard.await(5, TimeUnit.SECONDS));

    File file = tmp.newFile("child.xml");
    child.xmlEncode(file);
    ChainedXMLMap decoded = ChainedXMLMap.xmlDecode(file, parent);
    assertEquals("child", decoded.getName());
    assertEquals(1.5d, decoded.getDouble("rate", 0d), 0d);
    assertSame(parent, decoded.parentMap());
  }

}
