package com.selnolia.taglib.cic.renderer;

/**
 * Adds nothing; every rendering step is inherited from cicRenderer.
 */
public class cicQuickSearchParamRenderer extends cicRenderer{
    
    public cicQuickSearchParamRenderer(){
    }   
}
