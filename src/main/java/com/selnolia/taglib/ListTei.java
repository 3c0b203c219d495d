/*
 * Declares the scripting variables for the list tag and checks that its type attribute names a
 * loadable class. Both methods read the same id, type and counter attributes that ListTag
 * receives.
 */
package com.selnolia.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Tag extra info for the list tag: declares the scripting variables
 * for the current element and the optional counter.
 */
public final class ListTei extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {

        // true declares a new variable, and NESTED makes it visible only inside the tag body.
        VariableInfo elementInfo = 
            new VariableInfo(data.getAttributeString("id"), data.getAttributeString("type"), true, VariableInfo.NESTED);
        if (data.getAttributeString("counter")==null) {
            VariableInfo[] vi = new VariableInfo[1];
            vi[0] = elementInfo;
            return (vi);
        } else {
            VariableInfo[] vi = new VariableInfo[2];
            vi[0] = elementInfo;
            // Typed Long to match the Long objects ListTag stores under the counter name.
            vi[1] = new VariableInfo(data.getAttributeString("counter"), "Long", true, VariableInfo.NESTED);
            return (vi);
        }
    }

    public boolean isValid(TagData data) {
        
        String type = data.getAttributeString("type");
        try {
            Class.forName(type);
        } catch (ClassNotFoundException e) {
            //unable to find this type; it may be a nested class
            int i = type.lastIndexOf(".");
            // Example: com.x.Outer.Inner becomes com.x.Outer$Inner; only the last dot is replaced,
            // and a name with no dot fails at once.
            if (i > 0) {
                StringBuffer buffer = new StringBuffer(type);
                buffer.setCharAt(i, '$');
                
                type = buffer.toString();
                
                try {
                    Class.forName(type);
                } catch (ClassNotFoundException ee) {
                    System.err.println("ERROR in ListTag <cmgt:list>: Class " + type + " not found");
                    return(false);
                }
            } else {
                System.err.println("ERROR in ListTag <cmgt:list>: Class " + type + " not found");
                return(false);
            }

        }
        
        
        return true;
	}

}
