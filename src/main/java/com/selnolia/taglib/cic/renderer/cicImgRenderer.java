/*
 * Writes the whole img element in renderEnd, with boolean and pass-through attributes, so it does
 * not wrap any children.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicImgRenderer extends cicRenderer {

	public cicImgRenderer(){
	}
	
	public void renderEnd() throws IOException{
		writeStartTag("img");
		writeBooleanPassthroughAttributes();
		writePassthroughAttributes();
		writeEndTagSymbol();
		writeEndTag("img");
	}
}
