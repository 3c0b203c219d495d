package com.selnolia.taglib.cic67;

import javax.servlet.jsp.el.ELException;

/**
 * IfFormatter extends PropertyFormatter.  A property of a bean is accessed and
 * if it is not null or an empty string, then the first formatter is executed 
 * otherwise the second formatter is executed.  Without a property, the
 * boolean EL expression <code>test</code> decides.
 */
public class IfFormatter extends PropertyFormatter {

    /* if !null */
    protected DefaultFormatter thenFormatter = null;
    /* if null */
    protected DefaultFormatter elseFormatter = null;
    /* Test against testValue */
    protected String testValue = null;

    /* EL expression tested when no property is given */
    protected String test = null;

    /**
     * By default model is not specified.
     */
    public IfFormatter() {
        // There is no model. The value comes from the property name or the test expression set
        // later.
        super(null);
    }
    
    public void setThenFormatter(DefaultFormatter d) {
        this.thenFormatter = d;
    }
    public void setElseFormatter(DefaultFormatter d) {
        this.elseFormatter = d;
    }

    public String getTestValue() {
        return testValue;
    }
    public void setTestValue(String v) {
        testValue = v;
    }
    
    public Object format() {
        boolean then = true;
        boolean evaluated = false;
        
        // property takes priority over test when both are set.
        if (propertyName != null) {
            Object propertyValue = super.format();
            // Null and "" choose the else branch. With testValue set, the value's string form must
            // match it exactly: 42 with testValue "42" chooses then.
            if (propertyValue == null || propertyValue.equals(""))
                then = false;
            else if (testValue != null && !propertyValue.toString().equals(testValue))
                then = false;
            evaluated = true;
        } else if (test != null) {
            evaluated = true;
            try {
                // An expression that fails is logged and counts as false, so the else branch runs.
                then = (Boolean) ELHelper.getExpEval().evaluate(test, Boolean.class, new CICVariableResolver(pageContext, currentObject), ELHelper.getFunctionMapper());
            } catch (ELException ele) {
                ele.printStackTrace();
                then = false;
            }
        }
        
        // With neither property nor test set, no branch runs and null is returned, even when
        // formatters exist.
        if (evaluated) {
            if (then) { 
                if (thenFormatter != null) {
                    // The branch formatter gets this formatter's object and context first, so it
                    // renders the same row.
                    thenFormatter.setCurrentObject(currentObject);
                    thenFormatter.setPageContext(pageContext);
                    return thenFormatter.format();
                }
            } else { 
                if (elseFormatter != null) {
                    elseFormatter.setCurrentObject(currentObject);
                    elseFormatter.setPageContext(pageContext);
                    return elseFormatter.format();
                }
            }
        } 
        
        // This is also the result when the chosen branch has no formatter.
        return null;
    }   
    
    protected String getTest() {
        return this.test;
    }
    protected void setTest(String t) {
        this.test = t;
    }

}
