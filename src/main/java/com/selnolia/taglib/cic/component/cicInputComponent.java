/*
 * Input component that reports that it does not render any children.
 */
package com.selnolia.taglib.cic.component;

public class cicInputComponent extends Component{
	
	public cicInputComponent(){
	}
	
	public boolean getRendersChildren(){
		return false;
	}
}
