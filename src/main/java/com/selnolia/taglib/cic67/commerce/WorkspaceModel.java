/*
 * Table model for a workspace that adds a form name and action, a cart list parameter and an
 * ordered command list. The workspace tag calls verifyData before storing the model in the
 * request. After that call a form name is always present, because one is generated when none was
 * set.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.Command;
import com.selnolia.taglib.cic67.TableModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class WorkspaceModel extends TableModel implements Serializable {
    protected String formAction = null;
    protected String formName = null;
    protected String cartListParam = null;
    protected boolean useOuterForm = true;

    protected Vector commands = new Vector();

    public WorkspaceModel() {
    }

    public String getCartListParam() {
        return cartListParam;
    }

    public void setCartListParam(String cartListParam) {
        this.cartListParam = cartListParam;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormAction() {
        return formAction;
    }

    public void setFormAction(String formAction) {
        this.formAction = formAction;
    }

    /**
     * Writes the sort direction field inherited from TableModel.
     */
    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
    }

    public void addCommand(Command command) {
        commands.addElement(command);
    }

    public Iterator commands() {
        return commands.iterator();
    }

    public void verifyData() {
        // With no form name, a random int is rendered in hex, so -1 gives "wsffffffff" and 255
        // gives "wsff", and the outer form flag is cleared; a given name leaves both untouched.
        if (formName == null || formName.equals("")) {
            int fname=new Random().nextInt();
            formName = "ws"+Integer.toHexString(fname);
            useOuterForm = false;
        }
    }

    public boolean isUseOuterForm() {
        return useOuterForm;
    }

}
