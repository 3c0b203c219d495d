/*
 * Table model for a commerce product list that adds form details, the name of the bean holding the
 * products, and an ordered list of commands. The tag fills it through setters and calls verifyData
 * once before placing it in the request. The view then reads isUseOuterForm and iterates the
 * commands.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.Command;
import com.selnolia.taglib.cic67.TableModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class CommerceProductListModel extends TableModel implements Serializable {
    protected String formAction = null;
    protected String formName = null;
    protected String productListBeanName = null;
    /**
     * True until verifyData finds a non-empty form name; nothing sets it back to true on the same
     * instance.
     */
    protected boolean useOuterForm = true;

    protected Vector commands = new Vector();

    public CommerceProductListModel() {
    }

    public String getBeanName() {
        return productListBeanName;
    }

    public void setBeanName(String productListBeanName) {
        this.productListBeanName = productListBeanName;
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

    public void addCommand(Command command) {
        commands.addElement(command);
    }

    public Iterator commands() {
        return commands.iterator();
    }

    public void verifyData() {
        if(formName != null && !formName.equals("")) {
            useOuterForm = false;
        }
    }

    public boolean isUseOuterForm() {
        return useOuterForm;
    }

}
