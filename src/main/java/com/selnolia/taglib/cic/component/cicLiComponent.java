/*
 * List-item component that renders its children; getLabel turns a missing evaluated label into an
 * empty string.
 */
package com.selnolia.taglib.cic.component;

public class cicLiComponent extends Component{
	

	public cicLiComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
	
	public String getLabel(){
		String label = getEvaluatedProperty("label");
		return (label != null) ?  label : "";
	}
}
