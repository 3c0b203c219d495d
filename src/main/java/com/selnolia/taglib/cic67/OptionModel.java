package com.selnolia.taglib.cic67;

/**
 * The getters return ready-made attribute fragments rather than raw values, and toString() joins
 * them into an option element.
 */
public class OptionModel {
	protected String label = null;
	protected String selected = null;
	protected String value = null;
	protected String disabled = null;
	protected String text = null;
	
	
	/** Set the label.*/
	public void setLabel(String label) {
		this.label = label;
	} // setLabel
	
	
	public String getLabel() {
		// A blank label gives an empty fragment, so the attribute is left out of the element.
		if ((label != null)&&(label.trim().length() != 0)) {
			return " label='" + label + "'";
		}
		else {
			return "";
		}
	} // getLabel
	
	
	/** Set if this option is selected.*/
	public void setSelected(String selected) {
		this.selected = selected;
	} // setSelected
	
	
	public String getSelected() {
		// Only the exact string "true", after trimming, counts as selected; "TRUE" does not.
		if ((selected != null)&&(selected.trim().equals("true"))) {
			return " selected";
		}
		else {
			return "";
		}
	} // getSelected
	
	
	public boolean getIsSelected() {
		if ((selected != null)&&(selected.trim().equals("true"))) {
			return true;
		}
		else {
			return false;
		}
	} // getIsSelected
	
	
	/** Set the value.*/
	public void setValue(String value) {
		this.value = value;
	} // setValue
	
	
	public String getValue() {
		// A value of "7" gives " value='7'". A blank value leaves the attribute out entirely.
		if ((value != null)&&(value.trim().length() != 0)) {
			return " value='" + value + "'";
		}
		else {
			return "";
		}
	} // getValue
	
	
	/** Set if this option is disabled.*/
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	} // setDisabled
	
	
	public String getDisabled() {
		if ((disabled != null)&&(disabled.trim().equals("true"))) {
			return " disabled";
		}
		else {
			return "";
		}
	} // getDisabled
	
	
	/** Set the text.*/
	public void setText(String text) {
		this.text = text;
	} // setText
	
	
	public String getText() {
		if (text != null) {
			return text;
		}
		else {
			return "";
		}
	} // getText
	
	
	/** Render this option as an HTML option element.*/
	public String toString() {
		// With label "A", selected "true", value "1" and text "One", this gives <option label='A'
		// selected value='1'>One</option>.
		return "<option" + getLabel() + getDisabled() + getSelected() + getValue() + ">" + getText() + "</option>";
	} // toString
	
}
