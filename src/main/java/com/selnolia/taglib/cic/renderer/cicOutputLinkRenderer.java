/*
 * Writes an a tag with boolean and pass-through attributes in renderStart and closes it in
 * renderEnd, so any children come in between.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicOutputLinkRenderer extends cicRenderer {
	
	public cicOutputLinkRenderer(){
	}
	
	public void renderStart() throws IOException{
		writeStartTag("a");
		writeBooleanPassthroughAttributes();
		writePassthroughAttributes();
		
		writeEndTagSymbol();
	}
	
	public void renderEnd() throws IOException{
		writeEndTag("a");
	}
}
