package com.selnolia.taglib.cic67;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * The <code>getVariableInfo</code> method of this class is used by
 * the JSP engine to synchronize variables with page scope in the
 * generated servlet code.
 *
 *
 */

public final class ListTei extends TagExtraInfo {

  /**
   * Sets the appropriate scripting variable for the id attribute,
   * declared as being of the class named by the type attribute,
   * and, if given, a Long variable for the counter attribute.
  */
  public VariableInfo[] getVariableInfo(TagData data) {

    // The element variable is declared with the class named by the type attribute and is visible
    // from the start of the tag body onward.
    VariableInfo elementInfo = new VariableInfo(data.getAttributeString("id"),
                                                data.getAttributeString("type"),
                                                true,
                                                VariableInfo.AT_BEGIN);

    if (data.getAttributeString("counter") != null) {
      VariableInfo[] vi = new VariableInfo[2];
      vi[0] = elementInfo;
      // "Long" resolves to java.lang.Long in the generated page code.
      vi[1] = new VariableInfo(data.getAttributeString("counter"),
                               "Long",
                               true,
                               VariableInfo.AT_BEGIN);
      return vi;

    } else {
      VariableInfo[] vi = new VariableInfo[1];
      vi[0] = elementInfo;
      return vi;
    }
  } // getVariableInfo

  /**
   * Checks that a class type is valid.
  */
  public boolean isValid(TagData data) {
    // Make sure the class specified for the id attribute refers to a
    // valid class.  This code should probably also check to make sure
    // the class is assignable to the class specified in the
    // type attribute.

    String type = data.getAttributeString("type");
    try {
      // Class.forName needs the binary name, so a nested class written with a dot is not found on
      // this first try.
      Class.forName(type); // Look for the class
    } catch (ClassNotFoundException e) {

      /* Transform string package.after to
         string package$after and check again.
         There is no real way to decide if
         package.after represent subclass, or
         real package */

      int i = type.lastIndexOf(".");
      // Only the last dot is turned into '$', which handles one level of nesting:
      // "a.b.Outer.Inner" becomes "a.b.Outer$Inner". A type with no dot, or with only a leading
      // dot, is rejected at once.
      if (i <= 0) {
        System.err.println(
          "ERROR in ListTag <cmgt:list>: Class " + type + " not found");
        return false;
      } else {

        StringBuffer buffer = new StringBuffer(type);
        buffer.setCharAt(i, '$');
        type = buffer.toString();
        try {
          Class.forName(type); // Look for the class
        } catch (ClassNotFoundException ee) {
          System.err.println(
            "ERROR in ListTag <cmgt:list>: Class " + type + " not found");
          return false;
        }
      }

    }
    return true;

  }
}
