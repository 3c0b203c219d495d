package com.selnolia.api.objmgr;

/**
 * Static access to the objects mapped in the object manager.
 */
public class OMWrapper {

  public static Object getObject(Class clz) {
    return OMFactory.getObjManager().getObject(clz);
  }

}
