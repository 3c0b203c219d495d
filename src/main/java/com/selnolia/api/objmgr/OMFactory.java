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

  private synchronized Object lookUp(Class clz) {
    Object obj = objects.get(clz);
    if (obj == null) {
      Iterator iter = ServiceLoader.load(clz).iterator();
      if (iter.hasNext()) {
        obj = iter.next();
        objects.put(clz, obj);
      }
    }
    return obj;
  }

}
