/*
 * Span component that reports that it renders its own children.
 */
package com.selnolia.taglib.cic.component;

public class cicSpanComponent extends Component{
	
	
	public cicSpanComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
}
