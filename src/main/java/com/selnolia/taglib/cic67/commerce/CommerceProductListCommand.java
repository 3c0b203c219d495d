package com.selnolia.taglib.cic67.commerce;

/**
 * A command of a commerce product list: a workspace command with its alignment in the list.
 */
public class CommerceProductListCommand extends WorkspaceCommand {

    protected String align = null;

    public String getAlign() { return align; }
    public void setAlign(String align) { this.align = align; }
}
