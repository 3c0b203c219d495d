package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

/**
 * Writes only the evaluated "value" property, unescaped and with no surrounding tag, and it does
 * so in renderEnd.
 */
public class cicExpressionRenderer extends cicRenderer {

	public cicExpressionRenderer(){
	}
	
	public void renderEnd() throws IOException{
		String value = component.getEvaluatedProperty("value");
		writeVerbatim(value);	
	}
}
