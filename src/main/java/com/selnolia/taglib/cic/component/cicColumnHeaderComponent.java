/*
 * Column header component, marked as a hint, and it also renders its children.
 */
package com.selnolia.taglib.cic.component;

public class cicColumnHeaderComponent extends cicColumnComponent{

	public cicColumnHeaderComponent(){
	}
	
	
	public boolean getIsHint(){
		return true;
	}
}
