/*
 * Gathers table settings from its attributes, and columns from nested tags, into a TableModel. The
 * settings are the sort field, sort direction, list bean parameter and select option. At end of
 * tag the model is stored under "cic.table.model" through selnoliaRequest before the base end-tag
 * logic runs. A new model is installed only by the constructor and release().
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class cicTable extends cicComponent {    
    protected TableModel tableModel = null;
    
    private static final Logger log = LogManager.getLogger(cicTable.class);
        
    public cicTable()
    {      
        init();
    }
    
    protected void init() {
        tableModel = null;
        tableModel = new TableModel();
    }    
    
    public void release()
    {               
        super.release();
        init();
    }
          
    public int doEndTag() throws JspException {
        // The model is not replaced here, so it stays the one published until release() runs.
        selnoliaRequest.setAttribute("cic.table.model", tableModel);        
        return super.doEndTag();
    }
       
    public void setSortFieldName(String sortFieldName) {
        tableModel.setSortFieldName(sortFieldName);
    } 
       
    public String getSortFieldName() {
        return tableModel.getSortFieldName();
    }        
    
    public void addColumn(ColumnModel column) {
        tableModel.addColumn(column);
    }

    public boolean isSortAscending() {
        return tableModel.isSortAscending();
    }
    
    public void setSortAscending(String sortAscending) {
        try
        {
            // new Boolean(String) gives true only for "true" in any letter case, and false for
            // anything else, including null. So text such as "yes" sets a descending sort instead
            // of throwing.
            boolean sort = new Boolean(sortAscending).booleanValue();
            tableModel.setSortAscending(sort);
        }
        catch(Exception ex)
        {
            // Any failure is logged only when debug logging is on, and is otherwise ignored,
            // leaving the previous direction in place.
            if (log.isDebugEnabled()){
                log.debug(ex, ex);
            }
        }
    }
        
    public void setSortAscending(boolean sortAscending) {
        tableModel.setSortAscending(sortAscending);
    }
    
    /**
     * Sets the inherited message type field directly from the tag attribute.
     */
    public void setMessageType(String messageType)
    {
        JSPMessageType = messageType;
    }
    
    public void setListBeanParam(String listBeanParam){
        tableModel.setListBeanParam(listBeanParam);
    }
    
    public String getListBeanParam(){
        return tableModel.getListBeanParam();
    }
    
    public void setShowSelect(String showSelect){
        tableModel.setShowSelect(showSelect);
    }
    
    public String getShowSelect(){
        return tableModel.getShowSelect();
    }
}
