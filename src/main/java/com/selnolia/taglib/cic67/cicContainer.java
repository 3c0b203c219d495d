package com.selnolia.taglib.cic67;

/**
 * Implemented by tags that accept formatters from nested child tags.
 */
public interface cicContainer 

{

  void addFormatter(Formatable formatter);
}
