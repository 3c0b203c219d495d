/*
 * Class loader built on the Catalina StandardClassLoader with parent delegation switched off in
 * both constructors, so its own repositories are searched before the parent's.
 */
package com.selnolia.resourceLocator;

import com.selnolia.resourceLocator.catalina.StandardClassLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LocalFirstClassLoader extends StandardClassLoader {
  private static final Logger log = LogManager.getLogger(LocalFirstClassLoader.class);

  public LocalFirstClassLoader() {
    super();
    this.setDelegate(false);
  }

  public LocalFirstClassLoader(ClassLoader parent) {
    super(parent);
    this.setDelegate(false);
  }
  
  public void setRepositories(String[] newRepositories) {
      // Locks the current repositories array, then swaps in a copy of the argument, so later
      // changes to the caller's array do not reach the loader; a null argument throws.
      synchronized (repositories) {
         String[] results = new String[newRepositories.length];
         System.arraycopy(newRepositories, 0, results, 0, newRepositories.length);
         repositories = results;
      }
  }
  
}
