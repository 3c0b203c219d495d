/*
 * EL variable resolver that maps lineItem and user to the one current object. Other names go first
 * to request attributes and then to the commons-el default lookup.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;

import org.apache.commons.el.VariableResolverImpl;

class CICVariableResolver extends VariableResolverImpl{
    
    Object currentObject;
    PageContext pageContext=null;
    
    public CICVariableResolver(PageContext pc,Object obj){
        super(pc);
        this.pageContext=pc;
        this.currentObject=obj;
    }
    
    public Object resolveVariable(String name) throws ELException{
        if(name.equals("lineItem") || name.equals("user")){
            return currentObject;
        }else{
            // A request attribute takes precedence over anything the default lookup would find
            // under the same name.
            Object o=pageContext.getRequest().getAttribute(name);
            if(o!=null){
                return o;
            }else{
                return super.resolveVariable(name);
            }
        }
    }
    
}
