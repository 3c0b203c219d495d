/*
 * Locates a named resource first as a file on disk and then on the class path. On that lookup it
 * builds copying the resource to a file, reading it whole into a byte array, and finding a class's
 * .properties resource. Every getInputStream overload funnels into getInputStream(Object, String),
 * which returns null rather than throwing when nothing is found; copyBytesTo then reports -1 and
 * getByteArray throws FileNotFoundException. A file filter for directory listings keeps
 * directories and top-level class files.
 */
package com.selnolia.preferences.selnoliaXML;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileListUtil {
    
    private static final Logger log = LogManager.getLogger(FileListUtil.class);

    public static class ClassFileFilter implements FileFilter {
    
      /**
       * Directories always pass; among .class files only names without '$' pass, so Foo.class is
       * kept and Foo$1.class or Foo$Inner.class is rejected.
       */
      public boolean accept(File pathname) {
        if (pathname.isDirectory()) {
          return true;
        }
        String name = pathname.getName();
        if (name.endsWith(".class")) {
          return name.indexOf("$") == -1;
        }
        return false;
      }
    }

    /**
     * Returns the number of bytes written, e.g. 2500 for a 2500-byte resource, or -1 without
     * creating the target when the resource can't be found.
     */
    public static int copyBytesTo(String rn, String fn) 
        throws IOException {

      InputStream in = FileListUtil.getInputStream(rn);
      if (in == null)  {
        log.warn("Cannot find resource rn=" + rn);
        return -1;
      }

      BufferedOutputStream bOut = null;
      BufferedInputStream bIn = new BufferedInputStream(in);
      try {
        bOut = new BufferedOutputStream(
            new FileOutputStream(fn));
        int bytes = 0;
        int n = 0;
        byte[] buffer = new byte[1024];
        while ((n = bIn.read(buffer, 0, 1024)) != -1) {
          bOut.write(buffer, 0, n);
          bytes += n;
        }
        // Closing and nulling each stream here lets the finally block skip them on success and
        // close only what is still open after an exception.
        bOut.close(); bOut = null;
        bIn.close(); bIn = null;
        return bytes;
      }
      finally {
        if (bOut != null) bOut.close();
        if (bIn != null) bIn.close();
      }
    }

    /**
     * Reads the whole resource into memory; a missing resource throws FileNotFoundException, and
     * read errors are printed and rethrown after the input is closed.
     */
    public static byte[] getByteArray(Object object, String resourceName) throws IOException {

      InputStream resource = getInputStream(object, resourceName);
      if (resource == null) {
        throw new FileNotFoundException("Cannot find resource rn=" + resourceName);
      }
      BufferedInputStream in = new BufferedInputStream(resource);

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] b = new byte[1024];
      int n=0;
      try {
        while ((n = in.read(b, 0, 1024)) != -1) {
          out.write(b, 0, n);
        }
        out.flush();
      }
      catch (IOException ioex) {
        ioex.printStackTrace();
        throw ioex;
      }
      finally {
        in.close();
      }
      b = out.toByteArray();
      out = null;
      return b;
    }

    /**
     * Looks for the resource named after the class, e.g. com/x/Foo.properties for com.x.Foo. When
     * none is found and the class name contains '$', it retries with the superclass's name, so an
     * anonymous subclass of Foo falls back to Foo's file.
     */
    public static InputStream getInputStream(Class clz) {
      InputStream in = getInputStream(clz, ".properties");
      if (in == null) {
        if (clz.getName().indexOf("$") != -1) {
          in = getInputStream(clz.getSuperclass(), ".properties");
        }
      }
      return in;
    }

    /**
     * Dots in the class name become slashes to form the path. The Class is passed as the object,
     * and java.lang.Class has no class loader of its own, so the class-path lookup runs through
     * FileListUtil's class.
     */
    public static InputStream getInputStream(Class clz, String suffix) {
      String rn = clz.getName().replace('.', '/');
      return getInputStream((Object) clz, rn + suffix);
    }

    /**
     * The name doubles as the object argument; a String's class has no class loader, so the lookup
     * also goes through FileListUtil's class.
     */
    public static InputStream getInputStream(String resourceName) {
      return getInputStream(resourceName, resourceName);
    }

    public static InputStream getInputStream(Object object, String resourceName) {
      if (log.isDebugEnabled()) {
        log.debug("getInputStream(), object=" + object + ", resourceName=" + resourceName);
      }
      InputStream in = null;

      // Null or empty names return null without touching the file system.
      if (resourceName == null) {
        return in;
      }
      if (resourceName.length() == 0) {
        return in;
      }

      // First let's see if resourceName is found as local file name:
      File file = new File(resourceName);
      // A local file takes precedence over a class-path resource of the same name; if opening it
      // fails, the class-path search below still runs.
      if (file.exists()) {
        try {
          in = new FileInputStream(file);
          if (log.isDebugEnabled()) {
            log.debug("Found resource=" + resourceName + " as File object.");
          }
        }
        catch (FileNotFoundException ex) {
          in = null;
        }
      }

      // Now we try locating resourceName somewhere in the CLASSPATH:
      if (in == null) {
        String rn = resourceName;
        // a JDK class (String, Class) looks only in its own module: use the class path instead
        Class clz = object.getClass().getClassLoader() == null ? FileListUtil.class : object.getClass();
        in = clz.getResourceAsStream(rn);
        // Class.getResourceAsStream resolves a name without a leading slash relative to the
        // class's package, so the retry with '/' searches from the class-path root, e.g.
        // conf/a.xml becomes /conf/a.xml.
        if (in == null) {
          rn = "/" + resourceName;
          in = clz.getResourceAsStream(rn);
        }
        if (in == null) {
          if (log.isDebugEnabled()) {
            log.debug("Could not find resourceName=" + resourceName);
          }
        }
        else {
          if (log.isDebugEnabled()) {
            log.debug("Found resourceName=" + resourceName);
          }
        }
      }

      return in;
    }

  }
