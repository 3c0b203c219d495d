package com.selnolia.taglib;

public class TagUtils {

    /** @return the name with its first letter in upper case, as in a bean getter name; null for null */
    public static String capitalize(String name) {
        if (name == null || name.length() == 0) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

}
