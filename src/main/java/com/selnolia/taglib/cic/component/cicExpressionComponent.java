/*
 * Expression component that reports that it does not render children.
 */
package com.selnolia.taglib.cic.component;

public class cicExpressionComponent extends Component{
	

	public cicExpressionComponent(){
	}
	public boolean getRendersChildren(){
		return false;
	}
}
