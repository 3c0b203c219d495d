/*
 * Option component that renders its children. getIsSelected is true only when the evaluated
 * "selected" property reads "true" in any case, and a missing label becomes an empty string.
 */
package com.selnolia.taglib.cic.component;

public class cicOptionComponent extends Component{

	public cicOptionComponent(){
	}
	
	public boolean getRendersChildren(){
		return true;
	}
	
	public boolean getIsSelected(){
		String selected = getEvaluatedProperty("selected");
		return (selected != null) ? Boolean.valueOf(selected).booleanValue() : false;
	}
	
	public String getLabel(){
		String label = getEvaluatedProperty("label");
		return (label != null) ? label : "";
	}
}
