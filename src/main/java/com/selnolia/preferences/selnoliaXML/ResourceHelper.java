/*
 * Opens a resource entry's URL as a buffered stream for the parser to read. A null entry, a null
 * URL or a failed open all return null instead of throwing; a failed open also logs a warning.
 * Callers must check for null, and the caller owns and closes the returned stream.
 */
package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.ResourceEntry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * Helper class for reading preferences resources.
 */
public class ResourceHelper {
  private static final Logger log = LogManager.getLogger(ResourceHelper.class);


  public static final BufferedInputStream getResourceAsBufferedInputStream(
      ResourceEntry resourceEntry) {
    if (resourceEntry == null || resourceEntry.getUrl() == null) {
      return null;
    }

    final URL url = resourceEntry.getUrl();
    InputStream in = null;

    try {
      in = url.openStream();
    }
    catch (IOException e) {
      log.warn(e);
      in = null;
    }
    if (in == null) {
      return null;
    }
    return new BufferedInputStream(in);
  }

}
