/*
 * Table tag for a commerce product list that uses a CommerceProductListModel as its table model
 * and forwards bean name, form and command settings to it. At end it validates the model and
 * publishes it as a request attribute, then the parent table tag finishes. Nested command tags add
 * their commands through addCommand.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.Command;
import com.selnolia.taglib.cic67.cicTable;

import javax.servlet.jsp.JspException;

public class cicCommerceProductList extends cicTable {

    protected CommerceProductListModel productList;

    protected String commerceProductListMessageType = "cicCommerceProductList";

    protected void init() {
       super.init();
       this.productList = null;
       this.tableModel = null;
       // After this, productList and the inherited tableModel always name the same instance.
       tableModel = productList = new CommerceProductListModel();
    }

    public int doEndTag() throws JspException {
        // verifyData runs before publishing, so the stored model already records whether a form
        // name was given.
        productList.verifyData();
        selnoliaRequest.setAttribute("cic.commerceProductList.model", productList);
        return super.doEndTag();
    }

    public void setBeanName(String productListBeanName) {
        productList.setBeanName(productListBeanName);
    }

    public String getBeanName() {
        return productList.getBeanName();
    }

    public String getMessageType() {
        return commerceProductListMessageType;
    }

    public void setMessageType(String messageType) {
        commerceProductListMessageType = messageType;
    }

    public String getFormName() {
        return productList.getFormName();
    }

    public void setFormName(String formName) {
        productList.setFormName(formName);
    }

    public String getFormAction() {
        return productList.getFormAction();
    }

    public void setFormAction(String formAction) {
        productList.setFormAction(formAction);
    }

    public void addCommand(Command command) {
        productList.addCommand(command);
    }

}
