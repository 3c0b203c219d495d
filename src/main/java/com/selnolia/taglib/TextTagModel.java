package com.selnolia.taglib;

import com.selnolia.taglib.cic.component.Component;

/**
 * This class is the model for a TextTag tag library JSP tag.  
 *
 */
public class TextTagModel extends Component {

	
	/**
	 * True so that nested text param components are kept as children for TextTagRenderer to read.
	 */
	public boolean getRendersChildren() { return true; }
	
	
}
