/*
 * Hands its inherited container formatter to the enclosing cicIf as the then branch, then runs the
 * base start-tag logic.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;

public class cicThen extends cicDefaultContainer implements cicContainer {    
        
    public int doStartTag() throws JspException {
        cicIf ifTag = (cicIf)getParent();
        ifTag.setThenFormatter(formatter);                  
        return super.doStartTag();
    }     
}
