/*
 * Reads an initialization XML document into a resource locator and a list of module configurations
 * by acting as a visitor for a NodesWalker. parse hands the stream to the walker, which calls back
 * visitStartParse, visitStartNode, visitAttribute, visitEndNode and visitEndParse on this object.
 * Each node callback wraps its arguments in a NodeData and forwards it to every entry of
 * nodeActions whose path matches. The inner actions share the outer fields: ModuleAction opens a
 * fresh moduleInitConfig, the config and init-param actions fill it, and it is added to
 * moduleInitConfigs when the module element closes. Results are read afterwards through
 * getModuleInitConfigs and getResourceLocator.
 */
package com.selnolia.initialization.xml;

import com.selnolia.api.initialization.KeyValuePair;
import com.selnolia.api.resourceLocator.ResourceLocator;
import com.selnolia.initialization.ModuleInitConfig;
import com.selnolia.xmlnodevisitor.NodesWalker;
import com.selnolia.xmlnodevisitor.visitor.EmptyVisitor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;

public class InitXMLParser extends EmptyVisitor
{
  private static final Logger log = LogManager.getLogger(InitXMLParser.class);

  //first lets create our data structures and variables
  protected ResourceLocator resourceLocator;
  /**
   * Raw list of ModuleInitConfig, replaced by a new empty list in every visitStartParse, so a
   * second parse with the same instance drops the earlier results.
   */
  protected List moduleInitConfigs;
  /**
   * The module currently being built; config and init-param elements write into it, so they rely
   * on an enclosing module element having started first.
   */
  protected ModuleInitConfig moduleInitConfig;
  /**
   * One pair reused for every config element; it only carries the key from the attribute callback
   * to the end callback, since the values are then copied into the module's map.
   */
  protected KeyValuePair configFragment;
  protected KeyValuePair param;

  /**
   * When false, an initClass that cannot be loaded is skipped without logging a warning.
   */
  private boolean warnNotFoundInitClass = true;

  /**
   * Applies only to config element text; init-param values are kept exactly as read.
   */
  public boolean trimNodeValue = true;
  
  protected class ResourceLocatorAction extends NodeAction
  {
    public ResourceLocatorAction(String fullName)
    {
      super(fullName);
    }
    public void visitStartNode(NodeData nodeData)
    {
      // The locator is created only once, so a locator set beforehand through setResourceLocator,
      // or a second resourceLocator element, keeps the repositories it already has.
      if (resourceLocator == null)
      {
        if (log.isDebugEnabled())  log.debug("Creating new resource locator");
        resourceLocator = new ResourceLocator(); //the first tag for resourceLocator
      }
    }

  }

  protected class RepositoryPathAction extends NodeAction
  {
    public RepositoryPathAction(String fullName)
    {
      super(fullName);
    }
    public void visitEndNode(NodeData nodeData)
    {
      try
      {
        String path = nodeData.nodeValue;
        
        if (log.isDebugEnabled())
        {
          log.debug("resourceLocator - add path=" + path);
        }
        // The text is treated as a local file system path; only paths that exist are turned into a
        // file URL and added, others are logged and skipped.
        File f = new File(path);
        if (f.exists()) {
          resourceLocator.addRepository(f.toURL().toString()); //push the path to the resourceLocator
        } else {
          log.warn("Path does not exists: " + path);
        }
      }
      catch(MalformedURLException e)
      {
        //oops. Lets ignore for now.
        log.warn(e);
      }
    }

  }

  protected class ModuleAction extends NodeAction
  {
    public ModuleAction(String fullName)
    {
      super(fullName);
    }

    public void visitStartNode(NodeData nodeData)
    {
      //create a new moduleconfig for each instance of the module tag.
      if (log.isDebugEnabled())  log.debug("creating new module init config");
      // Each module element gets its own config with an empty fragment map and init-param list, so
      // the child actions can add to them without null checks.
      moduleInitConfig = new ModuleInitConfig();

      moduleInitConfig.setConfigFragments(new HashMap());
      moduleInitConfig.setInitParams(new ArrayList());
    }

    public void visitAttribute(NodeData nodeData)
    {
      String aName = nodeData.aName;
      String aValue = nodeData.aValue;

      if (aName.equals("name"))
      {
        String name = aValue;
        if (log.isDebugEnabled()) log.debug("module set name=" + name);

        moduleInitConfig.setName(name);
      }
      else if (aName.equals("initClass"))
      {
        String className = aValue;

        if (log.isDebugEnabled())
        {
          log.debug("module set initClass=" + className);
        }

        //try to get the class object for this initClass path.
        try
        {
          // On failure the config keeps no init class and parsing carries on with the next
          // attribute.
          Class clz = Class.forName(className);
          moduleInitConfig.setInitClass(clz);
        }
        catch(ClassNotFoundException e)
        {
          if (isWarnNotFoundInitClass())
            log.warn("Cannot locate class=" + className);
        }
      }
      else if (aName.equals("custom"))
      {
        // Boolean.valueOf ignores case for "true" and yields false for anything else, including
        // null; for example custom="Yes" gives false.
        boolean b = Boolean.valueOf(aValue).booleanValue();
        if (log.isDebugEnabled())
        {
          log.debug("module set custom=" + b);
        }
        moduleInitConfig.setCustom(b);
      }
    }

    public void visitEndNode(NodeData nodeData)
    {
      // Adding at the end node means a module is listed only after all its children were visited;
      // the list keeps document order.
      moduleInitConfigs.add(moduleInitConfig);
    }
  }

  protected class ConfigFragmentAction extends NodeAction
  {
    public ConfigFragmentAction(String fullName)
    {
      super(fullName);
    }

    public void visitStartNode(NodeData nodeData)
    {
      // Clears the key so a config element without a name attribute does not inherit the previous
      // element's name; its entry then goes under a null key, which HashMap accepts.
      configFragment.setKey(null);
      configFragment.setValue(null);
    }

    public void visitAttribute(NodeData nodeData)
    {
      String aName = nodeData.aName;
      String aValue = nodeData.aValue;

      if (aName.equals("name"))
      {
        String name = aValue;
        configFragment.setKey(name);
      }
    }

    public void visitEndNode(NodeData nodeData)
    {
      String nodeValue = nodeData.nodeValue;
      if (trimNodeValue && nodeValue != null) {
    	  nodeValue = nodeValue.trim();
      }
      
      configFragment.setValue(nodeValue);
      // A second config with the same name replaces the earlier value, so the last one in the
      // document wins.
      moduleInitConfig.getConfigFragments().put(configFragment.getKey(), configFragment.getValue());
    }
  }

  protected class InitParamAction extends NodeAction
  {
    public InitParamAction(String fullName)
    {
      super(fullName);
    }

    public void visitStartNode(NodeData nodeData)
    {
      // A new pair per element is needed because each pair object is stored in the list itself;
      // reusing one would make every entry show the last values.
      param = new KeyValuePair(null, null);
    }

    public void visitAttribute(NodeData nodeData)
    {
      String aName = nodeData.aName;
      String aValue = nodeData.aValue;

      if (aName.equals("name"))
      {
        String name = aValue;
        param.setKey(name);
      }
    }

    public void visitEndNode(NodeData nodeData)
    {
      String nodeValue = nodeData.nodeValue;
      param.setValue(nodeValue);
      // Unlike config fragments, duplicate names are all kept, in document order.
      moduleInitConfig.getInitParams().add(param);
    }
  }

  
 //create a collection of our builtin tasks
 protected NodeAction[] nodeActions = {
   new ResourceLocatorAction("initializationManager/resourceLocator"),
   new RepositoryPathAction("initializationManager/resourceLocator/path"),
   new ModuleAction("initializationManager/module"),
   new ConfigFragmentAction("initializationManager/module/config"),
   new InitParamAction("initializationManager/module/init-param")
 };

  /**
   * Resets the parse state; it must run before any node callback, because ModuleAction adds to
   * moduleInitConfigs and ConfigFragmentAction writes into configFragment.
   */
  public void visitStartParse()
  {
    moduleInitConfigs = new ArrayList(); //instantiate the list of our moduleInitConfigs
    configFragment = new KeyValuePair(null, null);
    param = new KeyValuePair(null, null);

  }

  /**
   * Every action is tried, not only the first match, so two actions registered for the same path
   * would both run.
   */
  public void visitStartNode(String parentPath, String eName)
  {
    NodeData nodeData = new NodeData(parentPath, eName);
    
    NodeAction nodeAction = null;
    for (int i = 0; i < nodeActions.length; i++)
    {
      nodeAction = nodeActions[i];
      if (nodeAction.isNode(parentPath, eName))
      {
        nodeActions[i].visitStartNode(nodeData);
      }
    }
  }

  public void visitAttribute(String parentPath, String eName, String aName, String aValue)
  {
    // Attribute callbacks carry no node text; only aName and aValue are filled in.
    NodeData nodeData = new NodeData(parentPath, eName, null, aName, aValue);
    
    NodeAction nodeAction = null;
    for (int i = 0; i < nodeActions.length; i++)
    {
      nodeAction = nodeActions[i];
      if (nodeAction.isNode(parentPath, eName))
      {
        nodeActions[i].visitAttribute(nodeData);
      }
    }
  }

  public void visitEndNode(String parentPath, String eName, String nodeValue)
  {
    // nodeValue is passed through untouched here; trimming, where wanted, is done by the action.
    NodeData nodeData = new NodeData(parentPath, eName, nodeValue);
    
    NodeAction nodeAction = null;
    for (int i = 0; i < nodeActions.length; i++)
    {
      nodeAction = nodeActions[i];
      if (nodeAction.isNode(parentPath, eName))
      {
        nodeActions[i].visitEndNode(nodeData);
      }
    }
  }

  public void visitEndParse()
  {
    // Only logs; the results stay in the fields for the getters.
    if (log.isDebugEnabled())  log.debug(resourceLocator);
    if (log.isDebugEnabled())  log.debug(moduleInitConfigs);
  }

  public static void main(String[] args)
  {
    // With no file argument it prints the usage line and exits with status 1.
    if (args.length == 0)
    {
      Class clz = InitXMLParser.class;
      System.out.println("Usage: java " + clz.getName() + " file.xml");
      System.exit(1);
    }

    String fn = args[0];

    InputStream in = null;

    try
    {
      in = new BufferedInputStream(new FileInputStream(new File(fn)));

      InitXMLParser parser = new InitXMLParser();
      // The command line run only parses; its results show up only through debug logging at the
      // end of the parse.
      parser.parse(in);
    }
    catch(IOException e)
    {
      // Open and parse failures are logged with their stack trace rather than rethrown.
      log.error(e, e);
    }
    finally
    {
      // Closing in finally releases the file even when parsing fails; a close error is only
      // logged.
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch(IOException e)
        {
          log.warn(e);
        }
        in = null;
      }
    }
  }

  public void parse(InputStream in) throws IOException
  {
    NodesWalker walker = new NodesWalker();

    try
    {
      // Parser setup and XML syntax errors are rethrown as IOException carrying just the message,
      // so callers handle a single exception type.
      walker.visit(in, this);
    }catch(ParserConfigurationException e)
    {
       throw new IOException(e.getMessage());
    }
    catch(SAXException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public List getModuleInitConfigs()
  {
    return moduleInitConfigs;
  }

  /**
   * A list set here is replaced anyway by visitStartParse at the next parse.
   */
  public void setModuleInitConfigs(List moduleInitConfigs)
  {
    this.moduleInitConfigs = moduleInitConfigs;
  }

  public ResourceLocator getResourceLocator()
  {
    return resourceLocator;
  }

  public void setResourceLocator(ResourceLocator resourceLocator)
  {
    this.resourceLocator = resourceLocator;
  }

  public boolean isWarnNotFoundInitClass()
  {
    return warnNotFoundInitClass;
  }

  public void setWarnNotFoundInitClass(boolean warnNotFoundInitClass)
  {
    this.warnNotFoundInitClass = warnNotFoundInitClass;
  }


}
