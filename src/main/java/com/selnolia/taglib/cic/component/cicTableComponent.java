/*
 * Table component that reports that it renders its own children.
 */
package com.selnolia.taglib.cic.component;

public class cicTableComponent extends Component{
	
	public cicTableComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
}
