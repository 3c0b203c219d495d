/*
 * Command-line driver that builds seven module configurations in code and hands them, with a
 * resource locator, to the InitManager obtained from InitManager.getInitManager. Each
 * create*Module method fills a fresh ModuleInitConfig with a name, an init class, a list of
 * KeyValuePair init params and an empty config fragment map, then appends it to the shared list,
 * so list order follows the call order in createModuleInitConfigs. Only InitManagerException is
 * caught; it is logged and main returns normally.
 */
package com.selnolia.initialization.test;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.initialization.KeyValuePair;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.initialization.InitManager;
import com.selnolia.initialization.ModuleInitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Test1 {
  private final static Logger log = LogManager.getLogger(Test1.class);

  public static void main(String[] args) {
    // Obtained through the static factory rather than a constructor, unlike Test2 and Test3.
    InitManager initManager = InitManager.getInitManager();

    try {
      // The locator comes from createResourceLocator, which returns null, so init receives a null
      // locator.
      ResourceLocator resourceLocator = createResourceLocator();
      List modules = createModuleInitConfigs();
      initManager.init(resourceLocator, modules);
    } catch (InitManagerException e) {
      // Passing the exception as both message and throwable logs its text and its stack trace.
      log.error(e, e);
    }
  }

  private static ResourceLocator createResourceLocator() {
    return null;
  }

  /**
   * Builds the list in a fixed sequence: Logging, Preferences, ObjectManager, MessageTypeManager,
   * App1, App2, Customization1; reordering the calls reorders the list given to init.
   */
  private static List createModuleInitConfigs() {
    List modules = new ArrayList();

    createLoggingModule(modules);
    createPreferencesModule(modules);
    createObjectManagerModule(modules);
    createMessageTypeManagerModule(modules);
    createApp1Module(modules);
    createApp2Module(modules);
    createCustomization1Module(modules);

    return modules;
  }

  /**
   * Each create method builds a new config and new collections, so no module shares a list or map
   * with another.
   */
  private static void createLoggingModule(List modules) {
    ModuleInitConfig moduleInitConfig = new ModuleInitConfig();
    moduleInitConfig.setName("Logging");
    // Uses the helper-package LoggingInitHelper, which only logs, not the test-package class of
    // the same name, so this module never reaches the Test3 displayer.
    moduleInitConfig.setInitClass(com.selnolia.initialization.helper.LoggingInitHelper.class);
    List initParams = new ArrayList();
    // Two params here, while every other module gets three (p1 to p3).
    initParams.add(new KeyValuePair("p1", "v1"));
    initParams.add(new KeyValuePair("p2", "v2"));
    moduleInitConfig.setInitParams(initParams);
    // Empty map; no module here supplies any config fragments.
    Map configFragments = new HashMap();
    moduleInitConfig.setConfigFragments(configFragments);
    modules.add(moduleInitConfig);
  }

  private static void createPreferencesModule(List modules) {
    ModuleInitConfig moduleInitConfig = new ModuleInitConfig();
    moduleInitConfig.setName("Preferences");
    // Each remaining test helper reports its own class name, not the module name set above, to the
    // logger or displayer.
    moduleInitConfig.setInitClass(PreferencesInitHelper.class);
    List initParams = new ArrayList();
    initParams.add(new KeyValuePair("p1", "v1"));
    initParams.add(new KeyValuePair("p2", "v2"));
    initParams.add(new KeyValuePair("p3", "v3"));
    moduleInitConfig.setInitParams(initParams);
    Map configFragments = new HashMap();
    moduleInitConfig.setConfigFragments(configFragments);
    modules.add(moduleInitConfig);
  }

  private static void createObjectManagerModule(List modules) {
    ModuleInitConfig moduleInitConfig = new ModuleInitConfig();
    moduleInitConfig.setName("ObjectManager");
    moduleInitConfig.setInitClass(ObjectManagerInitHelper.class);
    List initParams = new ArrayList();
    initParams.add(new KeyValuePair("p1", "v1"));
    initParams.add(new KeyValuePair("p2", "v2"));
    initParams.add(new KeyValuePair("p3", "v3"));
    moduleInitConfig.setInitParams(initParams);
    Map configFragments = new HashMap();
    moduleInitConfig.setConfigFragments(configFragments);
    modules.add(moduleInitConfig);
  }

  private static void createMessageTypeManagerModule(List modules) {
    ModuleInitConfig moduleInitConfig = new ModuleInitConfig();
    moduleInitConfig.setName("MessageTypeManager");
    moduleInitConfig.setInitClass(MessageTypeManagerInitHelper.class);
    List initParams = new ArrayList();
    initParams.add(new KeyValuePair("p1", "v1"));
    initParams.add(new KeyValuePair("p2", "v2"));
    initParams.add(new KeyValuePair("p3", "v3"));
    moduleInitConfig.setInitParams(initParams);
    Map configFragments = new HashMap();
    moduleInitConfig.setConfigFragments(configFragments);
    modules.add(moduleInitConfig);
  }

  private static void createApp1Module(List modules) {
    ModuleInitConfig moduleInitConfig = new ModuleInitConfig();
    moduleInitConfig.setName("App1");
    moduleInitConfig.setInitClass(App1InitHelper.class);
    List initParams = new ArrayList();
    initParams.add(new KeyValuePair("p1", "v1"));
    initParams.add(new KeyValuePair("p2", "v2"));
    initParams.add(new KeyValuePair("p3", "v3"));
    moduleInitConfig.setInitParams(initParams);
    Map configFragments = new HashMap();
    moduleInitConfig.setConfigFragments(configFragments);
    modules.add(moduleInitConfig);
  }

  private static void createApp2Module(List modules) {
    ModuleInitConfig moduleInitConfig = new ModuleInitConfig();
    moduleInitConfig.setName("App2");
    moduleInitConfig.setInitClass(App2InitHelper.class);
    List initParams = new ArrayList();
    initParams.add(new KeyValuePair("p1", "v1"));
    initParams.add(new KeyValuePair("p2", "v2"));
    initParams.add(new KeyValuePair("p3", "v3"));
    moduleInitConfig.setInitParams(initParams);
    Map configFragments = new HashMap();
    moduleInitConfig.setConfigFragments(configFragments);
    modules.add(moduleInitConfig);
  }

  private static void createCustomization1Module(List modules) {
    ModuleInitConfig moduleInitConfig = new ModuleInitConfig();
    moduleInitConfig.setName("Customization1");
    // Only module with no init class; its params are still supplied like the others.
    moduleInitConfig.setInitClass(null);
    List initParams = new ArrayList();
    initParams.add(new KeyValuePair("p1", "v1"));
    initParams.add(new KeyValuePair("p2", "v2"));
    initParams.add(new KeyValuePair("p3", "v3"));
    moduleInitConfig.setInitParams(initParams);
    Map configFragments = new HashMap();
    moduleInitConfig.setConfigFragments(configFragments);
    modules.add(moduleInitConfig);
  }

}
