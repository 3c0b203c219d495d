/*
 * Tests Preferences and LegacyPreferences loaded from a Selnolia.xml in a temporary folder, with
 * an included file, a "_test" overlay chosen by the runtime mode, and a home store file named by a
 * system property. Loading happens once, in @BeforeClass, so all tests share the loaded
 * preferences and the store file. The nested Callout serves values from a static map, which @After
 * clears after each test.
 */
package com.selnolia.api.preferences;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class LegacyPreferencesTest {

  /** The callout that META-INF/services maps in the object manager for these tests. */
  public static class Callout implements SPIPreferencesCallout {
    /**
     * Static, because the instance the object manager creates and the tests must see the same
     * values.
     */
    static final Map values = new HashMap();
    /**
     * Never reset; tests compare the count before and after a call.
     */
    static int resets = 0;
    public String getString(String str) { return (String) values.get(str); }
    public String getString(String str, String dflt) { return values.containsKey(str) ? (String) values.get(str) : dflt; }
    public String getProperty(String str) { return (String) values.get(str); }
    /**
     * Boolean.valueOf gives true only for "true", ignoring case. A missing key gives false.
     */
    public boolean getBoolean(String key) { return Boolean.valueOf(getString(key)).booleanValue(); }
    public boolean getBoolean(String str, boolean dflt) { return values.containsKey(str) ? getBoolean(str) : dflt; }
    public int getInt(String key, int defaultValue) { return defaultValue; }
    /**
     * Always one element, which is null when the key is absent.
     */
    public Enumeration getEnumeration(String key) { return Collections.enumeration(Collections.singleton(values.get(key))); }
    public void resetAll() { resets++; }
  }

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  static File store;

  /**
   * Wraps the body in a Selnolia root element and creates the parent directories.
   */
  static void write(File file, String body) throws Exception {
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), ("<?xml version=\"1.0\"?><Selnolia>" + body + "</Selnolia>").getBytes("UTF-8"));
  }

  @BeforeClass
  public static void load() throws Exception {
    File root = tmp.getRoot();
    // Besides the base values, this covers a transient value, an included file, a list value and a
    // BusinessRule section.
    write(new File(root, "a/b/Selnolia.xml"),
        "<Shop><Name>Main</Name><Secret transientState='true'>x</Secret><Tax includeFile='a/b/tax.xml'/></Shop>"
        + "<Mode>base</Mode><Home>base</Home><Langs>en, de fr</Langs>"
        + "<BusinessRule><Currency>EUR</Currency></BusinessRule>");
    write(new File(root, "a/b/tax.xml"), "<Rate>19</Rate>");
    write(new File(root, "a/b/Selnolia_test.xml"), "<Mode>test</Mode>");
    // The store does not exist yet; loading is expected to create it.
    store = new File(root, "home/prefs.xml");
    init(store.getPath());
  }

  static void init(String storePath) {
    // The properties are set only around the load and are cleared even when it fails.
    System.setProperty("selnolia.preferences.store", storePath);
    System.setProperty("selnolia.runtime.mode", "test");
    try {
      Preferences.initLegacyPreferences(new File(tmp.getRoot(), "a/b/Selnolia.xml").getPath());
    } finally {
      System.clearProperty("selnolia.preferences.store");
      System.clearProperty("selnolia.runtime.mode");
    }
  }

  @After
  public void clear() {
    Callout.values.clear();
  }

  @Test
  public void selnoliaXMLGivesDottedKeysIncludesOverlayAndHomeStore() throws Exception {
    assertEquals("Main", LegacyPreferences.getString("Shop.Name"));
    // The transientState element is not exposed.
    assertNull(LegacyPreferences.getString("Shop.Secret"));
    assertEquals("19", LegacyPreferences.getString("Shop.Tax.Rate"));
    assertEquals("test", LegacyPreferences.getString("Mode"));
    // The BusinessRule wrapper adds no prefix, so the key is just "Currency".
    assertEquals("EUR", LegacyPreferences.getString("Currency"));
    assertEquals("dflt", LegacyPreferences.getString("No.Such", "dflt"));
    // "en, de fr" splits on both the comma and the space.
    Enumeration langs = LegacyPreferences.getEnumeration("Langs");
    assertEquals("en", langs.nextElement());
    assertEquals("de", langs.nextElement());
    assertEquals("fr", langs.nextElement());
    assertTrue(Preferences.getAllPreferences().contains("key=Shop.Name, value=Main<br>"));

    // the home store was created empty, is read last, and a reload sees its changes
    assertTrue(store.exists());
    write(store, "<Home>home</Home>");
    // A store change is not seen until reloadPreferences.
    assertEquals("base", LegacyPreferences.getString("Home"));
    Preferences.reloadPreferences();
    assertEquals("home", LegacyPreferences.getString("Home"));

    // a store named relative to the working directory is created there
    File relative = new File("prefs-rel.xml");
    try {
      init(relative.getName());
      assertEquals("Main", LegacyPreferences.getString("Shop.Name"));
      assertTrue(relative.exists());
    } finally {
      relative.delete();
      // Reloads from the temporary store so the remaining assertions use it again.
      init(store.getPath());
    }

    // A system property "Selnolia.<key>" takes precedence in getProperty.
    System.setProperty("Selnolia.Mode", "system");
    try {
      assertEquals("system", LegacyPreferences.getProperty("Mode"));
    } finally {
      System.clearProperty("Selnolia.Mode");
    }
  }

  @Test
  public void namedPreferencesPrefixKeysAndPutsWriteThroughAndNotify() throws Exception {
    Preferences shop = Preferences.getPreferences("Shop");
    assertSame(shop, Preferences.getPreferences("Shop"));
    assertEquals("Main", shop.getString("Name", null));
    assertEquals(19, shop.getInt("Tax.Rate", 0));
    assertEquals(19.0, shop.getDouble("Tax.Rate", 0), 0);
    // "Main" is not a number, so the default 7 is returned.
    assertEquals(7L, shop.getLong("Name", 7L));

    // The latch waits up to five seconds, so a notification sent on another thread still counts.
    final CountDownLatch notified = new CountDownLatch(1);
    final String[] seen = new String[1];
    PreferenceChangeListener listener = event -> {
      seen[0] = event.toString();
      notified.countDown();
    };
    shop.addPreferenceChangeListener(listener);
    try {
      shop.putInt("Tax.Rate", 20);
    } finally {
      shop.removePreferenceChangeListener(listener);
    }
    assertTrue(notified.await(5, TimeUnit.SECONDS));
    assertTrue(seen[0], seen[0].contains("Shop.Tax.Rate"));
    assertEquals(20, shop.getInt("Tax.Rate", 0));
    // The put is written through to the home store file.
    assertTrue(new String(Files.readAllBytes(store.toPath()), "UTF-8").contains("<Rate>20</Rate>"));

    // Adding a key that does not exist yet needs allowNewNode; it is switched back off afterwards.
    Preferences.getEnv().setAllowNewNode(true);
    try {
      shop.putString("Open", "9-5");
    } finally {
      Preferences.getEnv().setAllowNewNode(false);
    }
    assertEquals("a new key is read back", "9-5", shop.getString("Open", null));

    // A named node reads the override under its full dotted key, "Selnolia.Shop.Name".
    System.setProperty("Selnolia.Shop.Name", "system");
    try {
      assertEquals("system", shop.getString("Name", null));
    } finally {
      System.clearProperty("Selnolia.Shop.Name");
    }
  }

  @Test
  public void calloutValueWinsAndResetReachesIt() {
    // The callout's value takes precedence over the XML for both getString and getProperty.
    Callout.values.put("Shop.Name", "FromCallout");
    assertEquals("FromCallout", LegacyPreferences.getString("Shop.Name"));
    assertEquals("FromCallout", LegacyPreferences.getProperty("Shop.Name"));
    // Keys the callout lacks still come from the XML, unsplit.
    assertEquals("en, de fr", LegacyPreferences.getString("Langs"));
    int before = Callout.resets;
    // Resetting the preferences reaches the callout exactly once.
    LegacyPreferences.resetPreferences();
    assertEquals(before + 1, Callout.resets);
  }

}
