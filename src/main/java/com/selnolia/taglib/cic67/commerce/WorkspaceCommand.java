package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.ModuleAdapter;
import com.selnolia.taglib.cic67.Command;

import javax.servlet.jsp.PageContext;

/**
 * A command of a workspace: a button (of the given type) with its description that submits
 * the enclosing form to its action with its operation.
 */
public class WorkspaceCommand implements Command {

    protected String type = null;
    protected String description = null;
    protected String action = null;
    protected String operation = null;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getOperation() { return operation; }
    public void setOperation(String operation) { this.operation = operation; }

    /** The script that submits the button's form to the action with the operation. */
    public String renderScript() {
        ModuleAdapter adapter = ModuleAdapter.getAdapter();
        return "this.form.action='" + adapter.encodeJavaScript(action) + "';"
            + (operation == null ? "" : "this.form.operation.value='" + adapter.encodeJavaScript(operation) + "';")
            + "this.form.submit();";
    }

    public Object format() {
        ModuleAdapter adapter = ModuleAdapter.getAdapter();
        return "<input type=\"" + adapter.encodeHTML(type == null ? "button" : type, false)
            + "\" value=\"" + adapter.encodeHTML(description, false)
            + "\" onclick=\"" + adapter.encodeHTML(renderScript(), false) + "\"/>";
    }

    public void setCurrentObject(Object obj) {
    }

    public void setPageContext(PageContext pageContext) {
    }
}
