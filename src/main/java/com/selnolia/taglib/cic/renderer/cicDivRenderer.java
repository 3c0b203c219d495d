/*
 * Wraps the component in a div, writing boolean attributes before the plain pass-through ones, and
 * closes it in renderEnd.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicDivRenderer extends cicRenderer {
	
	public cicDivRenderer(){
	}
	
	public void renderStart() throws IOException{
		writeStartTag("div");
		writeBooleanPassthroughAttributes();
		writePassthroughAttributes();
		writeEndTagSymbol();
		
	}
	
	public void renderEnd() throws IOException{
		writeEndTag("div");
	}
}
