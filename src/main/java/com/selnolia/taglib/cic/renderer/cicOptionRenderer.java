/*
 * Writes one option element: the start tag with its attributes and "value", then the escaped
 * evaluated label, the closing tag and a newline.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicOptionRenderer extends cicRenderer {

	public cicOptionRenderer(){
	}

	public void renderStart() throws IOException{
		writeStartTag("option");
		writeBooleanPassthroughAttributes();
		writePassthroughAttributes();
		writeAttribute("value");
		writeEndTagSymbol();	
	}
	
	public void renderEnd() throws IOException{
		String label = component.getEvaluatedProperty("label");
		writeVerbatim(escapeText(label));
		writeEndTag("option");
		writeVerbatim("\n");
	}
}
