/*
 * Times 100000 rounds of three integer preference lookups, after initializing legacy preferences
 * from the single file argument. It then times the same number of System.getProperty calls for
 * comparison. Both elapsed times are printed in milliseconds.
 */
package com.selnolia.preferences.test;

import com.selnolia.api.preferences.Preferences;
import com.selnolia.api.resourceLocator.ResourceLocator;

public class SpeedTest
{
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
      Class clz = SpeedTest.class;
      System.out.println("Usage: java " + clz.getName() + " Selnolia.xml");
      System.exit(1);
    }
    resourceLocator = Preferences.initLegacyPreferences(selnoliaXMLFileName);
    Preferences prefs = Preferences.getPreferences(SpeedTest.class);
    int max = 100000;
    System.out.println("max=" + max);
    long start = System.currentTimeMillis();
    try
    {
      // Each round performs three lookups, so 300000 getInt calls are timed in all.
      for (int i = 0; i < max; i++)
      {
        prefs.getInt("DataServices.General.MaxResults", -1);
        prefs.getInt("DataServices.General.MaxPaginatedResults", -1);
        prefs.getInt("DataServices.General.NumPerCachePage", -1);
      }
    }
    finally
    {
      long end = System.currentTimeMillis();
      long delta = end - start;
      System.out.println("delta=" + delta);
    }
    
    start = System.currentTimeMillis();
    try
    {
      for (int i = 0; i < max; i++)
      {
        // The result is thrown away; only the time the call takes is measured.
        System.getProperty("java.home.java.home.java.home.java.home.java.home.");
      }
    }
    finally
    {
      long end = System.currentTimeMillis();
      long delta = end - start;
      System.out.println("System.getProperty delta=" + delta);
    }
  }
}
