/*
 * Drives module initialization from a descriptor. It opens the descriptor as a file path or,
 * failing that, through a ResourceLocator, parses it into module configs, then creates and
 * initializes each module class in order. Before any module runs, the config fragments of every
 * module in the batch are merged into one shared map keyed by fragment id, so a module receives
 * the fragments that any module contributed under its name. A single static instance backs
 * getDefaultResourceLocator, and the modules list and fragment map accumulate across init calls.
 */
package com.selnolia.initialization;

import com.selnolia.api.initialization.InitManagerException;
import com.selnolia.api.initialization.Initable;
import com.selnolia.api.resourceLocator.ResourceEntry;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.initialization.xml.InitXMLParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InitManager {

  public InitManager() {
  }

  private static final Logger log = LogManager.getLogger(InitManager.class);

  /**
   * An eagerly created singleton; the public constructor still allows separate managers with their
   * own state.
   */
  private static final InitManager instance = new InitManager();

  public static InitManager getInitManager() {
    return instance;
  }

  public static ResourceLocator getDefaultResourceLocator() {
    return instance.getResourceLocator();
  }

  public void init(Class clz) throws InitManagerException {
    String xmlFileName = clzToResourceName(clz);
    init(xmlFileName);
  }

  /**
   * Maps a class to a descriptor path named after it, for example com.x.Foo gives
   * com/x/Foo_init.xml.
   */
  public static String clzToResourceName(Class clz) {
    String resourceName = clz.getName();
    resourceName = resourceName.replace('.', '/') + "_init.xml";
    return resourceName;
  }

  public void init(String resourceName) throws InitManagerException {
    InitXMLParser initXMLParser = new InitXMLParser();
    initXMLParser.setResourceLocator(resourceLocator);
    InputStream in = null;
    try {
      // first try to use it as a file path.
      File file = new File(resourceName);
      // A path that exists on disk takes precedence over a locator lookup of the same name.
      if (file.exists()) {
        in = new BufferedInputStream(new FileInputStream(file));
      }
      else {
        ////// use ResourceLocator
        ResourceLocator rl = resourceLocator;
        // With no locator set, a temporary one built from system properties does the lookup; it is
        // not assigned to the field.
        if (rl == null) {
          rl = new ResourceLocator();
        }
        if (rl != null) {
          ResourceEntry resourceEntry = rl.getResourceEntry(resourceName);
          if (resourceEntry != null) {
            URL url = resourceEntry.getUrl();
            if (url != null) {
              in = url.openStream();
              if (in != null) {
                in = new BufferedInputStream(in);
              }
            }
          }
        }
      }
      // Every route that leaves no stream ends here as a checked failure: a missing file, an
      // unresolved name, or a URL that yields no stream.
      if (in == null) {
        throw new InitManagerException("Cannot open input stream for resourceName=" + resourceName);
      }
      initXMLParser.parse(in);
      // The parser's locator is adopted only when none was set, so a locator the caller supplied
      // is kept.
      if (resourceLocator == null) {
        resourceLocator = initXMLParser.getResourceLocator();
      }
      List modules = initXMLParser.getModuleInitConfigs();
      init(resourceLocator, modules);
    }
    catch (IOException e) {
      throw new InitManagerException(e);
    }
    finally {
      // Closing in finally runs on both success and failure. A close error is only logged, so it
      // does not mask the outcome.
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException e) {
          log.warn(e);
        }
        in = null;
      }
    }
  }

  public void init(ResourceLocator resourceLocator, List modules) throws InitManagerException {
    // Overwrites the manager's locator with the argument, even when it is null. All fragments are
    // registered before the first module initializes, and the first failing module stops the loop,
    // leaving later ones uninitialized.
    this.resourceLocator = resourceLocator;
    this.modules.addAll(modules);
    // set config fragments for each module
    addConfigFragments(modules);
    ModuleInitConfig moduleConfig = null;
    Iterator iter = modules.iterator();
    while (iter.hasNext()) {
      moduleConfig = (ModuleInitConfig) iter.next();
      init(moduleConfig);
    }
  }

  protected void addConfigFragments(List modules) {
    ModuleInitConfig moduleInitConfig = null;
    Iterator iter = modules.iterator();
    while (iter.hasNext()) {
      moduleInitConfig = (ModuleInitConfig) iter.next();
      addConfigFragments(moduleInitConfig);
    }
  }

  /**
   * Appends each fragment to the list under its key. Two modules contributing to key A yield a
   * two-element list in module order, and repeated init calls keep appending.
   */
  protected void addConfigFragments(ModuleInitConfig moduleInitConfig) {
    Map map = moduleInitConfig.getConfigFragments();
    if (map == null) {
      return;
    }
    String key = null;
    List list = null;
    Iterator iter = map.keySet().iterator();
    while (iter.hasNext()) {
      key = (String) iter.next();
      if (log.isDebugEnabled()) {
        log.debug("key=" + key);
      }
      list = (List) configFragments.get(key);
      if (list == null) {
        if (log.isDebugEnabled()) {
          log.debug("add new list");
        }
        list = new ArrayList();
        configFragments.put(key, list);
      }
      list.add(map.get(key));
    }
  }

  protected void init(ModuleInitConfig moduleConfig) throws InitManagerException {
    log.info("init module=" + moduleConfig.getName());
    Class clz = moduleConfig.getInitClass();
    // Modules without an init class are skipped, but their fragments are still registered.
    if (clz != null) {
      List initParams = moduleConfig.getInitParams();
      String configFragmentID = moduleConfig.getName();
      init(clz, initParams, configFragmentID);
    }
  }

  /**
   * Needs a no-arg constructor reachable by reflection. Instantiation errors, access errors and
   * runtime exceptions from init are wrapped in InitManagerException. A null initParams or a
   * missing fragment list becomes empty, so Initable.init never receives a null list. A null
   * fragment id means the instance is created but init is not called.
   */
  protected void init(Class clz, List initParams, String configFragmentID) throws InitManagerException {
    Initable initable = null;
    try {
      Object obj = clz.newInstance();
      if (!(obj instanceof Initable)) {
        throw new InitManagerException(clz.getName() + " does not implements " + Initable.class.getName());
      }
      initable = (Initable) obj;
      if (configFragmentID != null) {
        if (initParams == null) {
          initParams = new ArrayList();
        }
        List configs = (List) configFragments.get(configFragmentID);
        if (configs == null) {
          // empty
          configs = new ArrayList();
        }
        initable.init(initParams, configs, resourceLocator);
      }
    }
    catch (InstantiationException e) {
      throw new InitManagerException(e);
    }
    catch (IllegalAccessException e) {
      throw new InitManagerException(e);
    }
    catch (RuntimeException e) {
      log.error(e, e);
      throw new InitManagerException(e);
    }
  }

  /**
   * Accumulates every module passed to init across calls.
   */
  protected List modules = new ArrayList();
  protected ResourceLocator resourceLocator;
  public ResourceLocator getResourceLocator() {
    return resourceLocator;
  }
  public void setResourceLocator(ResourceLocator resourceLocator) {
    this.resourceLocator = resourceLocator;
  }

  // configuration fragments.
  protected Map configFragments = new HashMap();
}
