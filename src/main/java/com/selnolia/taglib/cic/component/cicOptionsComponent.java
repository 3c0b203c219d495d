/*
 * Component for a generated set of options; it does not render children itself.
 */
package com.selnolia.taglib.cic.component;

public class cicOptionsComponent extends Component{
	

	public cicOptionsComponent(){
	}
	
	public boolean getRendersChildren(){
		return false;
	}
}
