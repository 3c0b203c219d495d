/*
 * Table row component that reports that it renders its own children.
 */
package com.selnolia.taglib.cic.component;

public class cicRowComponent extends Component{


	public cicRowComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
}
