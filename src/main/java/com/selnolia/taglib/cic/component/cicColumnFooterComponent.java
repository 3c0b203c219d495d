/*
 * Column footer component, marked as a hint, and it also renders its children.
 */
package com.selnolia.taglib.cic.component;

public class cicColumnFooterComponent extends cicColumnComponent{
	

	public cicColumnFooterComponent(){
	}
	

	public boolean getIsHint(){
		return true;
	}
}
