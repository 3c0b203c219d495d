/*
 * Writes an input element, or shows its value as plain text when "displayastext" evaluates to
 * true.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicInputRenderer extends cicRenderer {
	

	public cicInputRenderer(){
	}
	
	public void renderEnd() throws IOException{
		boolean displayAsText = component.getIsDisplayAsText();
		if (displayAsText){
			renderInputAsText();
		}
		else{
			writeStartTag("input");
			writeBooleanPassthroughAttributes();
			writePassthroughAttributes();
			// Adds the "value" attribute on its own, after the pass-through attributes.
			writeAttribute("value");
			writeEndTagSymbol();
			
			writeEndTag("input");
		
		}
	
	}
	
	/**
	 * Also used by the date renderer; the value is escaped before writing, unlike the expression
	 * renderer, and the span gets the css and id properties.
	 */
	protected void renderInputAsText()throws IOException{
		writeStartTag("span");
		writeAttribute("class", component.getCSS());
		writeAttribute("id", component.getEvaluatedProperty("id"));
		writeEndTagSymbol();
		String value = component.getEvaluatedProperty("value");
		value = escapeText(value);
		writeVerbatim(value);
		writeEndTag("span");
	}
}
