/*
 * A Formatable that can also produce a script through renderScript.
 */
package com.selnolia.taglib.cic67;

public interface Command extends Formatable{
    public String renderScript();
}
