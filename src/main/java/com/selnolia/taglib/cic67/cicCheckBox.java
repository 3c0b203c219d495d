/*
 * Checkbox tag built on cicProperty: it swaps the inherited formatter for a CheckBoxFormatter and
 * sends its checkbox attributes to it through a typed reference to the same object. The property
 * attribute goes to the inherited name setter, and getName reads the name back from the formatter.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;

public class cicCheckBox
	extends cicProperty

{
	//- Constructor ----------------------------------------------------------
	public cicCheckBox() {
		super();
		// The cbformatter field initializer runs after super() returns and sets the field to null,
		// so calling init() here is what leaves cbformatter pointing at the formatter.
		init();
	}

	//- release --------------------------------------------------------------
	public void release() {
		super.release();
		init();
	}

	//- init -----------------------------------------------------------------
	protected void init() {
		formatter = null;
		formatter = new CheckBoxFormatter();
		// Both fields name one object, so settings made through cbformatter reach the formatter
		// the parent class uses.
		cbformatter = (CheckBoxFormatter)formatter;
	}

	//-----------------------------------------------------------------------
	protected CheckBoxFormatter cbformatter = null;

	//-----------------------------------------------------------------------
	public int doEndTag()
		throws JspException
	{
		init();
		return super.doEndTag();
	}

	//-----------------------------------------------------------------------
	public String getName() {
		return formatter.getPropertyName();
	}

	//-----------------------------------------------------------------------
	public void setNameSuffix(String nameSuffix) {
		cbformatter.setNameSuffix(nameSuffix);
	}

	//-----------------------------------------------------------------------
	public void setBaseName(String baseName) {
		cbformatter.setBaseName(baseName);
	}

	//-----------------------------------------------------------------------
	public void setProperty(String property)
	{
		super.setName(property);
	}

	//-----------------------------------------------------------------------
	public void setChecked(String checked) {
		cbformatter.setChecked(checked);
	}

	//-----------------------------------------------------------------------
	public void setDisabled(String disabled)
	{
		cbformatter.setDisabled(disabled);
	}

}
