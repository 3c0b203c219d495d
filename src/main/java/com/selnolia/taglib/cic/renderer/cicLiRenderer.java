/*
 * Writes an li start tag with its attributes, then in renderEnd the escaped evaluated value, the
 * closing tag and a newline.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicLiRenderer extends cicRenderer {

	
	public cicLiRenderer(){
	}
	
	public void renderStart() throws IOException{
		writeStartTag("li");
		writeBooleanPassthroughAttributes();
		writePassthroughAttributes();
		writeEndTagSymbol();
		
	}
	
	public void renderEnd() throws IOException{
		String value = component.getEvaluatedProperty("value");
		// A null or blank value writes no text, but the closing tag is still written.
		if ((value != null) && (value.trim().length() != 0)) {
			writeVerbatim(escapeText(value));
		}
		writeEndTag("li");
		writeVerbatim("\n");
	}
}
