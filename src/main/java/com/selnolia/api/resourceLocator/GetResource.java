/*
 * Pluggable lookup that maps a resource name to a URL, or null when absent.
 */
package com.selnolia.api.resourceLocator;

import java.net.URL;

public interface GetResource {

  public URL getResource(String rn);

}
