/*
 * Column component that reports it renders its own children.
 */
package com.selnolia.taglib.cic.component;

public class cicColumnComponent extends Component{

	public cicColumnComponent(){
	}
		
	public boolean getRendersChildren(){
		return true;
	}
	
}
