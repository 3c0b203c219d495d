/*
 * JSP tag that fills a WorkspaceCommand from its attributes and adds it to the enclosing workspace
 * tag on start. At end it replaces the command with a new empty one, so the added command stays as
 * it was configured.
 */
package com.selnolia.taglib.cic67.commerce;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicWorkspaceCommand extends TagSupport {

    protected WorkspaceCommand command = null;

    public cicWorkspaceCommand() {
        super();
        init();
    }

    public void release() {
        super.release();
        init();
    }

    protected void init() {
        command = null;
        command = new WorkspaceCommand();
    }

    public void setType(String type) {
        command.setType(type);
    }

    public void setDescription(String description) {
        command.setDescription(description);
    }

    public void setAction(String action) {
        command.setAction(action);
    }

    public int doStartTag() throws JspException {
        // The parent must be a cicWorkspace, or the cast throws ClassCastException.
        if (command!=null) {
            cicWorkspace workspace = (cicWorkspace) getParent();
            workspace.addCommand(command);
        }
        return TagSupport.EVAL_BODY_INCLUDE;
    }
    public int doEndTag() throws JspException {
        init();
        return super.doEndTag();
    }

    public void setOperation(String operation){
        command.setOperation(operation);
    }
}
