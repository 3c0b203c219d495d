/*
 * Table tag for a workspace that keeps a WorkspaceModel as both its own field and the inherited
 * table model, and forwards form, cart and command settings to it. At end it makes sure the model
 * has a form name, then places it in the request. Nested command tags add their commands while the
 * body runs.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.Command;
import com.selnolia.taglib.cic67.cicTable;

import javax.servlet.jsp.JspException;

public class cicWorkspace extends cicTable {

    protected WorkspaceModel workspace = null;

    public cicWorkspace() {
        super();
        init();
    }

    public void release() {
        super.release();
        init();
    }

    protected void init() {
        JSPMessageType = "cicWorkSpace";
        // One object sits under two fields, so settings made here are also seen through
        // tableModel.
        tableModel = workspace = new WorkspaceModel();
    }

    public int doEndTag() throws JspException {
        workspace.verifyData();
        selnoliaRequest.setAttribute("cic.workspace.model", workspace);
        return super.doEndTag();
    }

    public void setCartListParam(String cartListParam) {
        workspace.setCartListParam(cartListParam);
    }

    public String getCartListParam() {
        return workspace.getCartListParam();
    }


    public String getJSPMessageType() {
        return JSPMessageType;
    }

    public String getFormName() {
        return workspace.getFormName();
    }

    public void setFormName(String formName) {
        workspace.setFormName(formName);
    }

    public String getFormAction() {
        return workspace.getFormAction();
    }

    public void setFormAction(String formAction) {
        workspace.setFormAction(formAction);
    }

    public void addCommand(Command command) {
        workspace.addCommand(command);
    }
}
