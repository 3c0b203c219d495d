/*
 * Tests three preference utilities. SelnoliaPropertiesUtil maps old property tokens to one or more
 * dotted preference keys through a PreferencesSetter. ResourcePath and FileList build repository
 * lists from a path string or a list file. FileListUtil reads a name from the file system or the
 * class path.
 */
package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.ResourceLocator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class PreferenceUtilitiesTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void oldTokensBecomePreferenceKeys() {
    final Map set = new HashMap();
    // The setter only records each key and value, so the map shows every key a token expands to.
    PreferencesSetter setter = (fqName, value) -> set.put(fqName, value);
    Map tokens = SelnoliaPropertiesUtil.createSelnoliaPropertiesMap();

    // One token can set several keys: SMTP_HOST fills both an SMTP host key and a cart-aging
    // template key.
    SelnoliaPropertiesUtil.importSelnoliaProperty("SMTP_HOST", "mail", "oracle", setter, tokens);
    assertEquals("mail", set.get("C3_Commerce_Manager.SMTP.SMTPHost"));
    assertEquals("mail", set.get("cartAging.templateShoppingCart.SMTP.host"));

    SelnoliaPropertiesUtil.importSelnoliaProperty("ORACLE_SALES_URL", "jdbc:x", "oracle", setter, tokens);
    assertEquals("jdbc:x", set.get("DataServices.DataSource.SALES.ConnectString"));
    // A sales connection token also sets a subtype key, here the database type argument in upper
    // case.
    assertEquals("ORACLE", set.get("DataServices.DataSource.SALES.SrvcSubType"));
    SelnoliaPropertiesUtil.importSelnoliaProperty("ORACLE_USERNAME", "scott", "oracle", setter, tokens);
    assertEquals("scott", set.get("DataServices.DataSource.ENTERPRISE.UserId"));

    int before = set.size();
    SelnoliaPropertiesUtil.importSelnoliaProperty("UNKNOWN_TOKEN", "v", null, setter, tokens);
    SelnoliaPropertiesUtil.importSelnoliaProperty("DB_TYPE", "oracle", "oracle", setter, tokens);
    // Neither an unknown token nor DB_TYPE sent through the general import adds a key. DB_TYPE is
    // handled by importSelnoliaPropertyDbType, which sets the driver key and the data-source file
    // key.
    assertEquals(before, set.size());

    SelnoliaPropertiesUtil.importSelnoliaPropertyDbType("DB_TYPE", "db2", "DB2", setter);
    assertEquals("com.ibm.db2.jcc.DB2Driver", set.get("DataServices.General.JdbcDriver1"));
    assertEquals("DB2DataSources.xml", set.get("DataServices.General.DsDataSources"));
  }

  @Test
  public void resourcePathKeepsExistingDirectoriesFromAStringOrAListFile() throws Exception {
    File one = tmp.newFolder("one");
    File two = tmp.newFolder("two");
    Files.write(new File(two, "x.xml").toPath(), "<x/>".getBytes());
    ResourceLocator locator = ResourcePath.createResourceLocator(
        one.getPath() + File.pathSeparator + new File(tmp.getRoot(), "missing").getPath() + File.pathSeparator + two.getPath());
    // The middle path does not exist and is dropped, leaving two repositories, and x.xml is then
    // found in the second.
    assertEquals(2, locator.findRepositories().length);
    assertNotNull(locator.getResourceEntry("x.xml"));

    File list = tmp.newFile("paths.txt");
    // The # line is skipped. parse returns directory URLs, while FileList.toList returns the plain
    // path strings.
    Files.write(list.toPath(), ("# repositories\n" + two.getPath() + "\n").getBytes());
    List urls = ResourcePath.parse(list.getPath());
    assertEquals(Arrays.asList(two.toURI().toURL()), urls);
    assertEquals(Arrays.asList(two.getPath()), FileList.toList(list.getPath()));
  }

  @Test
  public void fileListUtilReadsFilesThenTheClassPath() throws Exception {
    assertNotNull(FileListUtil.getInputStream("log4j2.xml"));
    File out = new File(tmp.getRoot(), "copy.xml");
    int bytes = FileListUtil.copyBytesTo("log4j2.xml", out.getPath());
    // copyBytesTo returns the number of bytes it wrote, which equals the length of the copy. A
    // name that is in neither place yields null rather than an exception.
    assertEquals(out.length(), bytes);
    assertEquals(bytes, FileListUtil.getByteArray(out.getPath(), out.getPath()).length);
    assertNull(FileListUtil.getInputStream("no/such/resource.txt"));
  }

}
