/*
 * Tests InitManager and its helpers. Modules come from an init XML or are built in code, and each
 * module's init helper receives its name, init params, config fragments and resource locator.
 * AbstractTestInitHelper.displayer is a static hook that the test helpers call. record stores each
 * call's arguments in seen, and tearDown clears the hook so it does not carry into later tests.
 * Other tests check how InitXMLParser treats an init class it cannot load and how
 * StandAloneInitHelper finds the init XML in a top directory.
 */
package com.selnolia.initialization;

import com.selnolia.api.initialization.KeyValuePair;
import com.selnolia.api.preferences.StandAloneInitHelper;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.initialization.test.AbstractTestInitHelper;
import com.selnolia.initialization.test.App1InitHelper;
import com.selnolia.initialization.test.ModulesTreeModel;
import com.selnolia.initialization.xml.InitXMLParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class InitManagerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Holds one entry per helper call, in call order: the class name, the params and configs as
   * strings, and the locator.
   */
  private final List seen = new ArrayList();

  @After
  public void tearDown() {
    AbstractTestInitHelper.displayer = null;
  }

  /**
   * The file lists dir as its only resource path and declares two modules, where Other declares a
   * config named App1. The spaces around app1.xml check that config text is trimmed.
   */
  private File writeInitXML(File dir) throws Exception {
    File xml = new File(dir, "app_init.xml");
    Files.write(xml.toPath(), ("<initializationManager>"
        + "<resourceLocator><path>" + dir.getAbsolutePath() + "</path></resourceLocator>"
        + "<module name='App1' initClass='com.selnolia.initialization.test.App1InitHelper'>"
        + "<init-param name='p1'>v1</init-param><config name='App1'> app1.xml </config></module>"
        + "<module name='Other' initClass='com.selnolia.initialization.test.App2InitHelper'>"
        + "<config name='App1'>more.xml</config></module>"
        + "</initializationManager>").getBytes("UTF-8"));
    return xml;
  }

  private void record() {
    // String.valueOf turns null params or configs into the text "null" instead of throwing, so the
    // assertions compare strings.
    AbstractTestInitHelper.displayer = (name, initParams, configs, locator) ->
        seen.add(Arrays.asList(name, String.valueOf(initParams), String.valueOf(configs), locator));
  }

  @Test
  public void initFromXMLCallsEachModuleWithItsParamsConfigsAndLocator() throws Exception {
    File xml = writeInitXML(tmp.getRoot());
    record();
    new InitManager().init(xml.getAbsolutePath());
    assertEquals(2, seen.size());
    List first = (List) seen.get(0);
    assertEquals(App1InitHelper.class.getName(), first.get(0));
    assertEquals("[p1=v1]", first.get(1));
    // a config goes to the module named like it, whichever module declares it
    assertEquals("[app1.xml, more.xml]", first.get(2));
    ResourceLocator locator = (ResourceLocator) first.get(3);
    // Repositories are listed as URL strings, so the directory path from the XML comes back in
    // file: URL form.
    assertEquals(tmp.getRoot().toURI().toURL().toString(), locator.findRepositories()[0]);
    // Other receives no configs, because its only config is named for App1.
    assertEquals("[]", ((List) seen.get(1)).get(2));
  }

  @Test
  public void initFromCodeFillsTheTesterTree() throws Exception {
    ModulesTreeModel model = new ModulesTreeModel();
    AbstractTestInitHelper.displayer = model::addModule;
    ModuleInitConfig config = new ModuleInitConfig();
    config.setName("App1");
    config.setInitClass(App1InitHelper.class);
    config.setInitParams(new ArrayList(Arrays.asList(new KeyValuePair("k", "v"))));
    config.setConfigFragments(new HashMap());
    ModuleInitConfig noClass = new ModuleInitConfig();
    noClass.setName("Customization1");
    // noClass has no init class, so only App1 makes a displayer call and the root gets a single
    // child.
    new InitManager().init(new ResourceLocator(), Arrays.asList(config, noClass));
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
    assertEquals(1, root.getChildCount());
    DefaultMutableTreeNode module = (DefaultMutableTreeNode) root.getChildAt(0);
    assertEquals("init-params", module.getChildAt(0).toString());
    assertEquals("k=v", module.getChildAt(0).getChildAt(0).toString());
    // The first child is init-params and the third is resourceLocator; the middle child is not
    // checked.
    assertEquals("resourceLocator", module.getChildAt(2).toString());
  }

  @Test
  public void parserKeepsModuleWithUnknownClassWithoutInitClass() throws Exception {
    InitXMLParser parser = new InitXMLParser();
    parser.parse(new ByteArrayInputStream(("<initializationManager>"
        + "<module name='X' initClass='no.such.Clazz' custom='true'/></initializationManager>").getBytes()));
    ModuleInitConfig module = (ModuleInitConfig) parser.getModuleInitConfigs().get(0);
    assertEquals("X", module.getName());
    assertNull(module.getInitClass());
    assertTrue(module.isCustom());
  }

  @Test
  public void standAloneInitFindsTheInitXMLInTheTopDir() throws Exception {
    writeInitXML(tmp.getRoot());
    record();
    // The helper finds app_init.xml under the given top directory. The next assertions expect it
    // to record that directory as the deployed dir and to make the returned locator InitManager's
    // default, which the modules also receive.
    ResourceLocator locator = new StandAloneInitHelper().init("app_init.xml", tmp.getRoot(), null);
    assertEquals(tmp.getRoot(), ResourceLocator.getDeployedDir());
    assertSame(locator, InitManager.getDefaultResourceLocator());
    assertEquals(2, seen.size());
    assertSame(locator, ((List) seen.get(0)).get(3));
  }

}
