/*
 * Date input that, unless shown as text, writes the input, then a link holding a calendar icon,
 * then three hidden fields for the date parts. Both the link and the icon are built as temporary
 * components with their own renderers that share this page context.
 */
package com.selnolia.taglib.cic.renderer;

import com.selnolia.taglib.cic.component.cicImgComponent;
import com.selnolia.taglib.cic.component.cicOutputLinkComponent;

import java.io.IOException;

public class cicInputDateRenderer extends cicInputRenderer{
	
	public cicInputDateRenderer(){
	}
	
	public void renderEnd() throws IOException{
		// In text mode only the span written by the parent class is produced, with no link or
		// hidden fields.
		boolean displayAsText = component.getIsDisplayAsText();
		if (displayAsText){
			renderInputAsText();
		}
		else{
			writeStartTag("input");
			writeBooleanPassthroughAttributes();
			writePassthroughAttributes();
			writeAttribute("value");
			writeEndTagSymbol();
		
			writeEndTag("input");
			writeVerbatim("&nbsp;");
		
			cicOutputLinkComponent outputLinkComponent = new cicOutputLinkComponent();
			cicOutputLinkRenderer outputLinkRenderer = new cicOutputLinkRenderer();
			// The page context is set before setRenderer so the temporary link can evaluate
			// properties.
			outputLinkRenderer.setPageContext(pageContext);
			outputLinkComponent.setRenderer(outputLinkRenderer);
		
			String inputId = component.getEvaluatedProperty("id");
			// For an input id "dob" this gives the anchor id "anchordob", which the href passes to
			// showCalendar together with "dob"; calendarId is built but never written.
			String anchorId = "anchor" + inputId;
			String calendarId = "calendar" + inputId;
		
			outputLinkComponent.setProperty("id", anchorId);
			outputLinkComponent.setProperty("href", "javascript:showCalendar('"+anchorId+"', '"+inputId+"');");
		
			String linkcss = component.getEvaluatedProperty("linkcss");
			if (linkcss != null) outputLinkComponent.setProperty("css", linkcss);
			 
			cicImgComponent imgComponent = new cicImgComponent();
			cicImgRenderer imgRenderer = new cicImgRenderer();
			imgRenderer.setPageContext(pageContext);
			imgComponent.setRenderer(imgRenderer);
		 
			imgComponent.setProperty("src", "../images/calendar.gif");
			String imgcss = component.getEvaluatedProperty("imgcss");
			if (imgcss != null) imgComponent.setProperty("css", imgcss);
		
			outputLinkComponent.addChild(imgComponent);
		
			// Goes through the component so the link renderer writes the a tag around the icon
			// child.
			outputLinkComponent.renderStart();
			outputLinkComponent.renderChildren();
			outputLinkComponent.renderEnd();
		
			writeVerbatim("\n");
		
			// hidden fields for the date, month and year parts
			for (int i=0; i<3; i++){
				// For id "dob" the loop writes hidden inputs named and identified as "dobDate",
				// "dobMonth" and "dobYear", in that order.
				String id = component.getEvaluatedProperty("id") + ((i==0) ? "Date" : (i==1) ? "Month" : "Year");
				writeStartTag("input");
				writeAttribute("name", id);
				writeAttribute("id", id);
				writeAttribute("type", "hidden");
				writeEndTagSymbol();
				writeEndTag("input");
				writeVerbatim("\n");
			}
		}
	}
}
