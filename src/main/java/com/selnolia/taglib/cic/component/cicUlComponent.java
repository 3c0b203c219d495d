/*
 * Unordered-list component that reports that it renders its children.
 */
package com.selnolia.taglib.cic.component;

public class cicUlComponent extends Component {
	
	public cicUlComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
}
