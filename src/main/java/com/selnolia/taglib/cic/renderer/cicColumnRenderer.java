/*
 * Writes a table cell: renderStart opens a td with the pass-through attributes, and renderEnd
 * closes it, adds a newline and flushes the writer.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicColumnRenderer extends cicRenderer {
	

	public cicColumnRenderer(){
	}
	
	public void renderStart() throws IOException{
		writeStartTag("td");
		writePassthroughAttributes();
		writeBooleanPassthroughAttributes();
		writeEndTagSymbol();
	}
	
	public void renderEnd() throws IOException{
		writeEndTag("td");
		writeVerbatim("\n");
		flushWriter();
	}
}
