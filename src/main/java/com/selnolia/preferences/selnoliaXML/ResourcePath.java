/*
 * Turns a path string into a list of URLs for paths that exist on disk, and from those URLs builds
 * a ResourceLocator. If the string names an existing file, the paths come from FileList.toList;
 * otherwise the string is split on a separator. Each path then goes through pathListToURLList,
 * which drops missing paths with a warning. createResourceLocator adds each URL's text to a new
 * locator as a repository, in list order, and then adds a DoNothingGetResource.
 */
package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.GetResource;
import com.selnolia.api.resourceLocator.ResourceLocator;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Turns a resource path string into a list of URLs of existing paths and
 * builds a ResourceLocator from them.
 */
public class ResourcePath
{
  private static final Logger log = 
    LogManager.getLogger(ResourcePath.class);
  /**
   * Holds the URLs built by parse in the constructor; setUrls can swap in any list, but
   * createResourceLocator casts each element to URL.
   */
  protected List urls;
  
  /**
   * Returns null for every resource name it is asked for.
   */
  public static class DoNothingGetResource implements GetResource
  {
    public URL getResource(String resourceName)
    {
      return null;
    }
  }

  public ResourcePath(String pathString)
  {
    urls = parse(pathString);
  }

  public static List parse(String pathString)
  {
    return parse(pathString, File.pathSeparator);
  }
  
  /**
   * Worked example: with "lib:conf" and ":" as the separator, when no file named "lib:conf"
   * exists, the string is split into "lib" and "conf", and only the ones that exist become URLs.
   */
  public static List parse(String pathString, String pathSeparator)
  {
    List list = null;
    File file = new File(pathString);
    if(!file.exists())
    {
      list = parsePathString(pathString, pathSeparator);
    }
    else
    {
      // pathString names an existing file, so FileList supplies the paths
      try
      {
        list = pathListToURLList(FileList.toList(pathString));
      }
      catch (IOException e)
      {
        log.warn(e);
        // If the file cannot be read, the method returns an empty list instead of null, so callers
        // can still iterate over the result.
        list = new ArrayList();
      }
    }
    return list;
  }
  
  protected static List parsePathString(String pathString, String pathSeparator)
  {
    List tokens = new ArrayList();
    // StringTokenizer skips empty tokens, so "a::b" gives only "a" and "b".
    StringTokenizer st = new StringTokenizer(pathString, pathSeparator);
    while (st.hasMoreElements())
    {
      String token = st.nextToken();
      tokens.add(token);
    }
    return pathListToURLList(tokens);
  }
  
  protected static List pathListToURLList(List paths)
  {
    List list = new ArrayList();
    Iterator iter = paths.iterator();
    while (iter.hasNext())
    {
      String path = (String) iter.next();
      File file = new File(path);
      // The result can be shorter than the input or empty, because missing paths are skipped.
      if (!file.exists())
      {
        log.warn("Resource path=" + path + " does not exist");
        continue;
      }
      try
      {
        list.add(file.toURL());
      }
      catch (MalformedURLException e)
      {
        // A path whose URL cannot be built is logged and left out, and the loop goes on.
        log.warn("Cannot convert path=" + file + " into an URL");
      }
    }
    return list;
  }

  public List getUrls()
  {
    return urls;
  }

  public void setUrls(List urls)
  {
    this.urls = urls;
  }
  
  public static ResourceLocator createResourceLocator(String resourcePathString)
  {
    ResourceLocator resourceLocator = new ResourceLocator();
    if (log.isDebugEnabled())
      log.debug("createResourceLocator storeLocation=" + resourceLocator.getStoreLocation());
    // With a null string, the locator is returned with no repositories and without the
    // DoNothingGetResource.
    if (resourcePathString == null)
      return resourceLocator;
    ResourcePath resourcePath = new ResourcePath(resourcePathString);
    URL url = null;
    Iterator iter = resourcePath.getUrls().iterator();
    while(iter.hasNext())
    {
      url = (URL) iter.next();
      String repo = url.toString();
      log.info("# added resource path=" + repo);
      resourceLocator.addRepository(repo);
    }
    // It is added only after all repositories have been added.
    resourceLocator.addGetResource(new DoNothingGetResource());
    return resourceLocator;
  }
}
