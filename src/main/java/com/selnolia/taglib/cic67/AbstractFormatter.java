/*
 * Base for formatters that combine a list of child Formatable objects. Each child receives the
 * shared current object and page context, and the children's output is joined in the order they
 * were added. Children that are StreamFormatable write straight to the page. Any text gathered
 * before such a child is therefore written out first, which keeps the page order.
 */
package com.selnolia.taglib.cic67;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public abstract class AbstractFormatter implements Serializable, Formatable {
    
    protected Vector formatters = new Vector(2);
    protected Object currentObject=null;
    protected PageContext pageContext=null;

    public void addFormatter(Formatable f) {
        formatters.addElement(f);
    }
    
    /**
     * Example: children A returning "x", a stream child S, and B returning "y". This writes x to
     * the page, lets S write, and then returns "y". Only text after the last stream child is
     * returned, and the result is an empty string when currentObject is null. A stream child needs
     * pageContext to be set.
     */
    public Object format() {
        String output="";
        if(currentObject!=null){
            Iterator it=formatters.iterator();
            StringBuffer sb=new StringBuffer();
            while(it.hasNext()){
                Formatable f=(Formatable)it.next();
                f.setCurrentObject(currentObject);
                f.setPageContext(pageContext);
                if(f instanceof StreamFormatable){
                   try {
                        JspWriter out = pageContext.getOut();
                        // the text so far goes to the page before the streamed part
                        out.write(output);
                        // Both the buffer and output are cleared, because output is rebuilt from
                        // the whole buffer on each append. Without this, the text already written
                        // would be repeated.
                        sb.setLength(0);
                        output="";
                        out.flush();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    ((StreamFormatable)f).format(pageContext);                    
                }else{
                    Object o=f.format();
                    if(o!=null){
                        sb.append(o.toString());
                        output=sb.toString();
                    }                    
                }
            }
        }
        return output;
    }
    
    public void setCurrentObject(Object o){
        this.currentObject=o;
    }
    
    public void setPageContext(PageContext pageContext){
        this.pageContext=pageContext;
    }
}
