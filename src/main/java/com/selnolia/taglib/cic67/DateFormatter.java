/*
 * Decorator that takes the value from a wrapped Formatable and turns it into a date string through
 * ModuleAdapter. It uses the pattern when one is set and the adapter's pattern-less formatDate
 * otherwise. The current object and page context are forwarded to the wrapped formatter.
 * setFormatter must therefore be called before those setters and before format.
 */
package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.jsp.PageContext;

public class DateFormatter implements Formatable {
    
    protected String pattern=null;
    protected Formatable formatter=null;
    protected PageContext pageContext=null;
    
    public DateFormatter(String pattern){
        this.pattern=pattern;
    }
    
    public DateFormatter(){
        
    }
    
    public Object format(){
        try{
            Object propertyValue=formatter.format();
            if(propertyValue==null) return propertyValue;
            // Timestamp is tested before Date because it is a subclass of java.util.Date. If the
            // order were swapped, Timestamps would take the Date overload.
            if (propertyValue instanceof Timestamp) {
               
                if (pattern != null)
                    return ModuleAdapter.getAdapter().formatDate((Timestamp)propertyValue, pattern);
                else
                    return ModuleAdapter.getAdapter().formatDate((Timestamp)propertyValue);
               
            }else if(propertyValue instanceof Date) {
                if (pattern != null)
                    return ModuleAdapter.getAdapter().formatDate((Date)propertyValue, pattern);
                else
                    return ModuleAdapter.getAdapter().formatDate((Date)propertyValue);                
                
            }else{
                // parse the date from its string form
                try{
                    // Any other value is parsed from its string form. A value that fails to parse
                    // yields null instead of an exception.
                    Date date=ModuleAdapter.getAdapter().parseDate(propertyValue.toString());
                    if(pattern!=null){
                        return ModuleAdapter.getAdapter().formatDate(date,pattern);
                    }else{
                        return ModuleAdapter.getAdapter().formatDate(date);
                    }
                    
                }catch(Exception e){
                    return null;
                }                 
            } 
        }catch(Exception e){
            // Failures outside the parse step, including a NullPointerException from an unset
            // wrapped formatter, are rethrown unchecked.
            throw new RuntimeException(e);
        } 
    }

    public void setCurrentObject(Object currentObject) {
       this.formatter.setCurrentObject(currentObject);
    }

    public void setPattern(String s) {
        this.pattern = s;
    }        
    
    public void setFormatter(Formatable f){
        this.formatter=f;
    }
    
    public void setPageContext(PageContext pc){
        this.pageContext=pc;
        this.formatter.setPageContext(pc);
    }
}
