/*
 * Exercises ResourceLocator lookup order. A default locator finds log4j2.xml on the class path, an
 * added repository directory takes precedence over it, and a GetResource hook takes precedence
 * over both. It also checks that ResourcePath searches repositories in the order listed, including
 * jar files and directories whose names contain spaces, and that a run-time mode name is inserted
 * before a file extension.
 */
package com.selnolia.api.resourceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import com.selnolia.preferences.selnoliaXML.ResourcePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class ResourceLocatorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void localRepositoryComesBeforeTheClassPathAndHooksBeforeBoth() throws Exception {
    ResourceLocator locator = new ResourceLocator();
    // Before any repository is added, the lookup resolves to the class-path copy, whose URL
    // contains the compiled-classes directory.
    assertTrue(locator.getResourceEntry("log4j2.xml").getUrl().toString().contains("classes"));
    File local = tmp.newFile("log4j2.xml");
    locator.addRepository(tmp.getRoot());
    assertEquals(local, locator.getResourceEntry("log4j2.xml").getFile());
    assertNull(locator.getResourceEntry("missing.xml"));

    File jar = new File(tmp.getRoot(), "app.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry("log4j2.xml"));
    }
    File spaced = tmp.newFolder("my repo");
    File spacedLocal = new File(spaced, "log4j2.xml");
    spacedLocal.createNewFile();
    // The jar is listed first, so its entry wins over the file of the same name in the temporary
    // root. The expected URL is the jar: form, with the entry name after "!/".
    ResourceLocator jarFirst = ResourcePath.createResourceLocator(jar + File.pathSeparator + tmp.getRoot());
    assertEquals("jar:" + jar.toURI() + "!/log4j2.xml", jarFirst.getResourceEntry("log4j2.xml").getUrl().toString());
    ResourceLocator spacedOnly = new ResourceLocator();
    spacedOnly.addRepository(spaced.toURI().toURL());
    assertEquals(spacedLocal, spacedOnly.getResourceEntry("log4j2.xml").getFile());

    final URL hooked = new URL("http://localhost/hooked.xml");
    locator.addGetResource(rn -> "log4j2.xml".equals(rn) ? hooked : null);
    assertEquals(hooked, locator.getResourceEntry("log4j2.xml").getUrl());

    locator.setRepositories(new String[0]);
    assertEquals(0, locator.findRepositories().length);
  }

  @Test
  public void runTimeModeNameGoesBeforeTheExtension() {
    ResourceLocator locator = new ResourceLocator();
    locator.setRunTimeMode(null);
    // With no mode set, no mode-specific name is produced. With mode "test", conf/Selnolia.xml
    // becomes conf/Selnolia_test.xml, and a name with no dot just gets _test appended.
    assertNull(locator.calculateRunTimeModeRn("conf/Selnolia.xml"));
    locator.setRunTimeMode("test");
    assertEquals("conf/Selnolia_test.xml", locator.calculateRunTimeModeRn("conf/Selnolia.xml"));
    assertEquals("README_test", locator.calculateRunTimeModeRn("README"));
  }

}
