/*
 * Image component that reports that it does not render any children.
 */
package com.selnolia.taglib.cic.component;

public class cicImgComponent extends Component{
	
	
	public cicImgComponent(){
	}
	public boolean getRendersChildren(){
		return false;
	}
}
