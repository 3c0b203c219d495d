package com.selnolia.api.objmgr;

import com.selnolia.api.exception.SelnoliaRuntimeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * The object manager: maps a type to the implementation that an application hands in.
 * An application maps its class by naming it in
 * <code>META-INF/services/&lt;type's fully qualified name&gt;</code> on its class path
 * (<code>java.util.ServiceLoader</code>); one instance a type is kept.
 */
public class OMFactory {

  private static final OMFactory instance = new OMFactory();

  public static OMFactory getObjManager() {
    return instance;
  }

  private final Map objects = new HashMap();

  public boolean isObjectMapped(Class clz) {
    return lookUp(clz) != null;
  }

  public Object getObject(Class clz) {
    Object obj = lookUp(clz);
    if (obj == null) {
      throw new SelnoliaRuntimeException("No object mapped for " + clz.getName());
    }
    return obj;
  }

  // a type that is not mapped is remembered too: callers ask on every preference lookup
  private synchronized Object lookUp(Class clz) {
    if (!objects.containsKey(clz)) {
      Iterator iter = ServiceLoader.load(clz).iterator();
      objects.put(clz, iter.hasNext() ? iter.next() : null);
    }
    return objects.get(clz);
  }

}
