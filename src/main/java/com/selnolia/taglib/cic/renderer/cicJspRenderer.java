/*
 * Writes nothing in renderStart or renderChildren; all output comes from the base class's JSP
 * rendering, which is called in renderEnd.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicJspRenderer extends cicRenderer {
	

	public cicJspRenderer(){
	}
	
	public void renderStart() throws IOException{
		
	}
	
	public void renderChildren() throws IOException{
	
	}
	
	public void renderEnd() throws IOException{
		super.renderUsingJsp();
	}
}
