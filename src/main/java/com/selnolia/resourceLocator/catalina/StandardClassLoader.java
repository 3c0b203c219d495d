/*
 * Finds resources in an ordered list of repository URLs: directories, jar files given as file
 * URLs, or other base URLs. getResource asks the parent first when delegate is true, and last when
 * it is false. findResource returns the first repository that has the name. addRepository replaces
 * the array rather than changing it, so a lookup works on the array it read.
 */
package com.selnolia.resourceLocator.catalina;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * A class loader over a list of repository URLs (directories, jar files, or any base URL).
 * When delegate is false, a resource is looked for in the repositories before the parent.
 */
public class StandardClassLoader extends ClassLoader {

  /**
   * Replaced as a whole on each addition and never changed in place.
   */
  protected String[] repositories = new String[0];

  /**
   * True asks the parent first, false asks the repositories first.
   */
  protected boolean delegate = true;

  public StandardClassLoader() {
    super();
  }

  public StandardClassLoader(ClassLoader parent) {
    super(parent);
  }

  public void setDelegate(boolean delegate) {
    this.delegate = delegate;
  }

  public void addRepository(String repository) {
    synchronized (this) {
      String[] results = new String[repositories.length + 1];
      System.arraycopy(repositories, 0, results, 0, repositories.length);
      results[repositories.length] = repository;
      repositories = results;
    }
  }

  public String[] findRepositories() {
    // Returns a copy, so callers cannot alter the repositories.
    return (String[]) repositories.clone();
  }

  public URL getResource(String name) {
    URL url = null;
    if (delegate) {
      url = super.getResource(name);
    }
    if (url == null) {
      url = findResource(name);
    }
    if (url == null && !delegate) {
      url = super.getResource(name);
    }
    return url;
  }

  protected URL findResource(String name) {
    String[] repos = repositories;
    for (int i = 0; i < repos.length; i++) {
      try {
        // Without the trailing slash, "file:/x/lib" plus "a.txt" would resolve to "file:/x/a.txt".
        String base = repos[i].endsWith("/") ? repos[i] : repos[i] + "/";
        // A file URL naming an existing file is read as a jar, for example
        // "jar:file:/x/lib.jar!/".
        if (repos[i].startsWith("file:") && toFile(new URL(repos[i])).isFile()) {
          base = "jar:" + repos[i] + "!/";
        }
        URL url = new URL(new URL(base), name);
        if ("file".equals(url.getProtocol())) {
          // Only regular files count, so a directory of that name is not a hit.
          if (toFile(url).isFile()) {
            return url;
          }
        }
        else {
          // For any other protocol, opening the stream checks that the resource exists. The stream
          // is closed at once.
          InputStream in = url.openStream();
          in.close();
          return url;
        }
      }
      catch (MalformedURLException e) {
        // not a URL: skip it
      }
      catch (IOException e) {
        // not in this repository
      }
    }
    return null;
  }

  private static File toFile(URL url) {
    try {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e) {
      // Falls back to the raw path for URLs that are not valid URIs or not hierarchical file URIs.
      return new File(url.getPath());
    }
  }

}
