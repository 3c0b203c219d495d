/*
 * Component for a generated list of items; it does not render children itself.
 */
package com.selnolia.taglib.cic.component;

public class cicLiListComponent extends Component{

	public cicLiListComponent(){
	}
	
	public boolean getRendersChildren(){
		return false;
	}
	
	
	
}
