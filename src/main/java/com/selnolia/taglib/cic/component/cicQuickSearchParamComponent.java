/*
 * Quick-search parameter component that reports that it renders its children.
 */
package com.selnolia.taglib.cic.component;

public class cicQuickSearchParamComponent extends Component{
	
	public cicQuickSearchParamComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
}
