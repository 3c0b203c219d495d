package com.selnolia.taglib.cic67;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;

/**
 * An ExpressionModel returns the value of an EL expression, as a String, when formatted.
 *
 * @see ELHelper
 * @see AbstractFormatter
 */
public class ExpressionModel implements Formatable {

    /* EL expression to evaluate */
    protected String expression     = null;
    /* current loop object */
    protected Object currentObject  = null;
    protected PageContext pageContext = null;


    public ExpressionModel(PageContext p) {
        this.pageContext        = p;
    }
    public void setExpression(String e) {
        this.expression = e;
    }
    /**
     * Evaluates the expression; returns an empty string if evaluation fails.
     */
    public Object format() {
        try {
            // Names resolve against the page context and the current object as it is at this call.
            // In a loop, set the object before each format.
            return ELHelper.getExpEval().evaluate(expression, String.class, new CICVariableResolver(pageContext, currentObject), ELHelper.getFunctionMapper());
        } catch (ELException ele) {
            // A failed expression is logged and gives an empty string, so the rest of the page
            // still renders.
            ele.printStackTrace();
            return "";
        }
    }
    public void setCurrentObject(Object obj) {
        currentObject = obj;
    }
    public void setPageContext(PageContext p) {
        pageContext = p;
    }



}
