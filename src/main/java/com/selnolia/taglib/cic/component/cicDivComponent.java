/*
 * Div component that reports that it renders its own children.
 */
package com.selnolia.taglib.cic.component;

public class cicDivComponent extends Component{
	
	public cicDivComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
	
}
