package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * A JavascriptLinkModel returns a javascript: call of its method as a String when formatted.
 */
public class JavascriptLinkModel extends LinkModel {
     
    protected String methodName = null;
    
    public JavascriptLinkModel() {
        this.methodName = null;   
    }
    
    
    /**
     * The parameter values are passed as quoted arguments, encoded for a script in an href,
     * only when there is a current object and parameters are defined.
     */    
    public Object format() {
        String url = "";
     
        try {
           // With no current object or no parameters, the call has no arguments, e.g.
           // "javascript:doIt();".
           if (currentObject == null || params.size() == 0) {
              url = "javascript:" + this.methodName + "();";
           } else {
              url = "javascript:" + this.methodName + "(";

              Hashtable paramValues = this.computeParameters();
              Iterator it = params.iterator();
              StringBuffer paramList = new StringBuffer();

              while (it.hasNext()) {
                  // Values follow the parameter order. Each is encoded for a script inside an
                  // href, wrapped in single quotes and separated by commas, e.g.
                  // "javascript:doIt('a','b');". Every parameter must have a computed value.
                  Object param = paramValues.get(((ParameterModel) it.next()).getName());
                  paramList.append("'");
                  paramList.append(ModuleAdapter.getAdapter().encodeURLForJavascriptInHref(param.toString()));
                  paramList.append("'");
                  if (it.hasNext())
                      paramList.append(",");
              }
              url += paramList.toString() + ");";
           }

            return url;
        }
        catch(Exception ex) {
            // Any failure is logged and rethrown unchecked.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        
    }

    public void setMethodName(String m) {
        this.methodName = m;
    }

}
