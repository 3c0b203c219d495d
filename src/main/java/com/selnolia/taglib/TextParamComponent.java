package com.selnolia.taglib;

import com.selnolia.taglib.cic.component.Component;

/**
 * This is the model for the text param component. It only has properties so no script code is 
 * needed.
 *
 */
public class TextParamComponent extends Component {

	/**
	 * TextTagRenderer collects the "param" property from children of this type.
	 */
	public boolean getRendersChildren() { return false; }
	public boolean getIsHint() { return true; }
}
