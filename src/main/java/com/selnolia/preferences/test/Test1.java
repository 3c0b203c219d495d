/*
 * Loads legacy preferences from the file given as the only argument. It then logs three keys, each
 * read three ways: through class-scoped Preferences, default Preferences and static
 * LegacyPreferences. The output shows side by side whether the three ways agree.
 */
package com.selnolia.preferences.test;

import com.selnolia.api.preferences.LegacyPreferences;
import com.selnolia.api.preferences.Preferences;
import com.selnolia.api.resourceLocator.ResourceLocator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Test1
{
  private static final Logger log =
    LogManager.getLogger(Test1.class);
  /**
   * Both Preferences fields are created during class initialization, before main calls
   * initLegacyPreferences.
   */
  private static final Preferences prefs = Preferences.getPreferences(Test1.class);
  private static final Preferences prefs2 = Preferences.getPreferences();
  
  public static void main(String[] args)
  {
    String selnoliaXMLFileName = null;
    ResourceLocator resourceLocator = null;
    
    // The program exits with status 1 unless exactly one argument is given.
    if (args.length == 1)
    {
      selnoliaXMLFileName = args[0];
    }
    else
    {
      Class clz = Test1.class;
      System.out.println("Usage: java " + clz.getName() + " Selnolia.xml");	
      System.exit(1);
    }
    
    resourceLocator = Preferences.initLegacyPreferences(selnoliaXMLFileName);
    
    log.info(prefs);
    
    // The prefixes 1, 2 and L mark the class-scoped, default and legacy reads of the same key.
    String key = "email";
    log.info("1 key=" + key + ", value=" + prefs.getString(key, "user@mail.example"));
    log.info("2 key=" + key + ", value=" + prefs2.getString(key, "user@mail.example"));
    log.info("L key=" + key + ", value=" + LegacyPreferences.getString(key, "user@mail.example"));
    
    key = "C3_Commerce_Manager.General.ServerName";
    log.info("1 key=" + key + ", value=" + prefs.getString(key, null));
    log.info("2 key=" + key + ", value=" + prefs2.getString(key, null));
    log.info("L key=" + key + ", value=" + LegacyPreferences.getString(key, null));
    
    key = "DataServices.General.ConnectTimeout";
    log.info("1 key=" + key + ", value=" + prefs.getInt(key, -1));
    log.info("2 key=" + key + ", value=" + prefs2.getInt(key, -1));
    // The legacy read takes the timeout as a string with "-1" as its default, while the other two
    // reads use getInt.
    log.info("L key=" + key + ", value=" + LegacyPreferences.getString(key, "-1"));
  }

}
