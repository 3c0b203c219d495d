/*
 * Static holder for a shared EL function mapper and expression evaluator, each created on first
 * use and then reused.
 */
package com.selnolia.taglib.cic67;

import com.selnolia.taglib.JSPHelperFunctions;

import javax.servlet.jsp.el.FunctionMapper;

import org.apache.commons.el.ExpressionEvaluatorImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;

public abstract class ELHelper{

    static ProtectedFunctionMapper fm=null;
    static ExpressionEvaluatorImpl expEval=null;

    
    /**
     * Synchronized so the mapper is built and filled only once. Each mapFunction call binds a
     * cic-prefixed name to the JSPHelperFunctions method with the listed parameter types, so
     * cic:dts maps to dts(String, int).
     */
    public static synchronized FunctionMapper getFunctionMapper(){
        if(fm==null){
            fm=ProtectedFunctionMapper.getInstance();
            
            Class[] args = new Class[1];
            args[0] = Object.class;
            fm.mapFunction("cic:pu", JSPHelperFunctions.class, "pu", args);
            
            args = new Class[1];
            args[0] = String.class;
            fm.mapFunction("cic:ph", JSPHelperFunctions.class, "ph", args);
            
            args = new Class[1];
            args[0] = String.class;
            fm.mapFunction("cic:pj", JSPHelperFunctions.class, "pj", args);            

            args = new Class[2];
            args[0] = String.class;
            args[1] = int.class;
            fm.mapFunction("cic:dts", JSPHelperFunctions.class, "dts", args);
                     
            
        } 
        return fm;
    }    

    public static ExpressionEvaluatorImpl getExpEval(){
        if(expEval==null){
            // The false argument leaves commons-el's cache of parsed expressions enabled.
            expEval=new ExpressionEvaluatorImpl(false);
        } 
        return expEval;
    } 
    
    
    public static Object pu(Object a){
        return a;
    }
}
