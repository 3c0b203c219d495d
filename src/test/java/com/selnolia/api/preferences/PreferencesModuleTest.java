/*
 * Checks that the Preferences module, started through WebAppInitHelper, reads its config fragment
 * from the resource hook passed to init and not from the top directory, and then writes
 * preferences to the given store file. The init XML names the fragment WEB-INF/shop.xml, which
 * exists only as a temporary file that the hook returns for that exact name.
 */
package com.selnolia.api.preferences;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class PreferencesModuleTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void preferencesModuleLoadsItsFragmentsThroughTheWebAppLocator() throws Exception {
    File top = tmp.newFolder("webapp");
    Files.write(new File(top, "app_init.xml").toPath(), ("<initializationManager>"
        + "<module name='Preferences' initClass='com.selnolia.api.preferences.PreferencesInitHelper'>"
        + "<config name='Preferences'>WEB-INF/shop.xml</config></module></initializationManager>").getBytes());
    // the fragment is reachable only through the web application's GetResource hook
    final File fragment = tmp.newFile("shop.xml");
    Files.write(fragment.toPath(), "<Selnolia><Shop><Name>Web</Name></Shop></Selnolia>".getBytes());
    // The store file's parent directory does not exist yet, so the final assertion expects init to
    // create both the directory and the file.
    File store = new File(tmp.getRoot(), "store/prefs.xml");

    new WebAppInitHelper().init("app_init.xml",
        rn -> { try { return "WEB-INF/shop.xml".equals(rn) ? fragment.toURI().toURL() : null; }
                catch (Exception e) { return null; } },
        top, store, null);

    assertEquals("Web", Preferences.getPreferences("Shop").getString("Name", null));
    assertTrue(store.exists());
  }

}
