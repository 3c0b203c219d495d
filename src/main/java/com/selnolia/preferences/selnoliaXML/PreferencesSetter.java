/*
 * Callback for setting one preference value under its fully qualified name.
 */
package com.selnolia.preferences.selnoliaXML;

public interface PreferencesSetter
{
  public void set( String fqName, String value ) ;
}
