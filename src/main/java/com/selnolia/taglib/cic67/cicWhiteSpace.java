package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class cicWhiteSpace extends TagSupport implements Formatable {

    private static final Logger log = LogManager.getLogger(cicWhiteSpace.class);

    protected int number = 1;

    /**
     * Input that does not parse, such as "two" or null, leaves number at its previous value; the
     * exception is only logged, at debug level.
     */
    public void setNumber(String number) {
        try {
            this.number = new Integer(number);
        }
        catch (Exception ex) {
            if (log.isDebugEnabled()) {
               log.debug(ex, ex);
            }
        }
    }

    public int doStartTag() throws JspException {
        cicContainer container = (cicContainer) getParent();
        // the handler is reused: the column keeps a formatter of its own with this use's number
        cicWhiteSpace formatter = new cicWhiteSpace();
        formatter.number = number;
        container.addFormatter(formatter);
        return TagSupport.SKIP_BODY;
    }

    public Object format() {
        StringBuffer str = new StringBuffer("");
        // A number of zero or less gives an empty string; 3 gives three entities.
        for (int i = 0; i < number; i++) {
            str.append("&nbsp;");        
        }
        return str.toString();
    }

    public void setCurrentObject(Object currentObject){
    }
}
