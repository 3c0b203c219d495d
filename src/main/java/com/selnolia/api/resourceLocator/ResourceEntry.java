/*
 * Holds a resource as both a URL and a File and keeps the two in step, so setting either one
 * recomputes the other. The File side is left null when the URL cannot be turned into a local
 * file, such as a jar or http URL.
 */
package com.selnolia.api.resourceLocator;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResourceEntry {

  private static final Logger log = LogManager.getLogger(ResourceEntry.class);

  public ResourceEntry() {
  }

  protected URL url;
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(url);
    buffer.append(", ");
    buffer.append(file);
    return buffer.toString();
  }
  public URL getUrl() {
    return url;
  }
  public void setUrl(URL url) {
    this.url = url;
    if (this.url != null) {
      File file = null;
      try {
        // The file is derived through a URI. A non-file scheme makes the File constructor throw
        // IllegalArgumentException, which is caught as RuntimeException, so file ends null while
        // url is kept.
        URI uri = new URI(this.url.toString());
        file = new File (uri);
      }
      catch (URISyntaxException e) {
        if (log.isDebugEnabled()) {
          log.warn(e);
        }
      }
      catch (RuntimeException e) {
        // If it is not file:////, uri will fail with Illegal Argument.
        if (log.isDebugEnabled()) {
          log.warn(e);
        }
      }
      this.file = file;
    }
    else {
      this.file = null;
    }
  }
  protected File file;
  public File getFile() {
    return file;
  }
  public void setFile(File file) {
    this.file = file;
    URL newURL = null;
    if (this.file != null) {
      try {
        newURL = this.file.toURL();
      }
      catch (MalformedURLException e) {
        log.warn(e);
        newURL = null;
      }
    }
    else {
      newURL = null;
    }
    this.url = newURL;
  }

}
