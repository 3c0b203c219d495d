/*
 * Describes a table column (title, width, alignment and sort settings) and also formats that
 * column's cells. Its format(PageContext) writes each child formatter's output straight to the
 * page writer. The inherited format, by contrast, collects the children's output into a returned
 * string.
 */
package com.selnolia.taglib.cic67;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class ColumnModel extends AbstractFormatter implements Serializable,Formatable {
    protected String title="";
    /**
     * Default width string used when none is given; the no-arg constructor passes the same value.
     */
    protected String width="-1%";
    protected String align=null;
    protected String titleAlign=null;
    protected boolean sortable=true;
    protected String sortProperty=null;
    
    public ColumnModel(String title,String width,boolean sortable) {
        this.title=title;
        this.width=width;
        this.sortable=sortable;
    }
    
    /**
     * The title ends up null here, overriding the field's empty-string initializer.
     */
    public ColumnModel(){
        this(null,"-1%",true);
    }
    
    public boolean isSortable(){
        return sortable;
    }
    
    public String getTitle() {
        return title;
    }

    public String getWidth() {
        return width;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }    
    
    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(String width) {
        this.width = width;
    }
    
    public String getSortProperty() {
        return sortProperty;
    }

    public void setSortProperty(String sortProperty) {
        this.sortProperty = sortProperty;
    }
    
    public String getAlign() {
        return align;
    }
    
    public String getTitleAlign() {
        return titleAlign;
    }
    
    public void setAlign(String align) {
        this.align = align;
    }
    
    public void setTitleAlign(String titleAlign) {
        this.titleAlign = titleAlign;
    }
    
    /**
     * Uses the passed page context, not the pageContext field, for both the writer and the
     * children, and writes nothing when currentObject is null. The writer is flushed before each
     * stream child so that earlier output reaches the page first. An IOException on one child is
     * printed and the loop goes on.
     */
    public void format(PageContext pageContext){
        JspWriter out=pageContext.getOut();
        if(this.currentObject!=null){
            Iterator it=this.formatters.iterator();
            while(it.hasNext()){
                Formatable f=(Formatable)it.next();
                f.setCurrentObject(currentObject);
                f.setPageContext(pageContext);
                if(f instanceof StreamFormatable){
                    try {
                        out.flush();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    ((StreamFormatable)f).format(pageContext);                    
                }else{
                    try {
                        Object o=f.format();
                        if(o!=null){
                            out.write(o.toString());
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }    
    
}
