/*
 * Reads a text source line by line into this list, dropping empty lines and lines whose first
 * character is the comment marker. Trimming is optional and happens first. Every constructor
 * funnels into the BufferedReader one. toList falls back to a one-element list holding the name
 * itself when no file or resource of that name is found.
 */
package com.selnolia.preferences.selnoliaXML;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

  public class FileList extends ArrayList {
    
    private static final Logger log = LogManager.getLogger(FileList.class);
  
    protected static final char DEFAULT_COMMENT_CHAR = '#';

    /**
     * Passing this as commentChar turns comment skipping off, so every non-empty line is kept.
     */
    public static final char NULL_COMMENT_CHAR = (char)0;
    public FileList(String fn) throws IOException {
      this(fn, false, DEFAULT_COMMENT_CHAR);
    }
    public FileList(InputStream in) throws IOException {
      this(new BufferedReader(new InputStreamReader(in)), 
           false, DEFAULT_COMMENT_CHAR);
    }
    public FileList(String fn, boolean doTrim) throws IOException {
      this(fn, doTrim, DEFAULT_COMMENT_CHAR);
    }
    public FileList(String fn, boolean doTrim, char commentChar) throws IOException {
      this(new BufferedReader(new FileReader(fn)), doTrim, commentChar);
    }
    public FileList(BufferedReader reader, boolean doTrim, char commentChar) throws IOException {
      String line = null;
  
      while((line = reader.readLine()) != null) {
        if (doTrim) {
          // Trimming runs before the empty and comment checks, so with doTrim a blank-only line or
          // an indented '#' line is dropped; without it, "  # x" is kept as is.
          line = line.trim();
        }
        if (line.length() == 0) {
          continue;
        } 
        if (commentChar != NULL_COMMENT_CHAR) {
          if (line.charAt(0) == commentChar) {
            continue;
          }
        } 
        add(line);
      }
      // The reader is closed here, so a caller that passes its own BufferedReader can't read from
      // it afterwards.
      reader.close();
    }
  
    public static List toList(String fn) throws IOException {
      List list = null;
      InputStream in = FileListUtil.getInputStream(fn);
      if (in != null) {
        list = new FileList(in);
      }
      else {
        list = new ArrayList(1);
        list.add(fn);
      }     
      return list;
    }
  }
