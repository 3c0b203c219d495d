/*
 * Link component that reports that it renders its own children.
 */
package com.selnolia.taglib.cic.component;

public class cicOutputLinkComponent extends Component{


	public cicOutputLinkComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
}
