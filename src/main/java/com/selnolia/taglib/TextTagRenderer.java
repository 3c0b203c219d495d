package com.selnolia.taglib;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.renderer.cicRenderer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class is responsible for rendering the TextTag component.
 *
 * It's main function is to substitute the text provided by the text tag,
 * together with any text parameters, through the ModuleAdapter.
 */
public class TextTagRenderer extends cicRenderer {

    /**
     * Runs at the end, after all nested param tags have set their values.
     */
    public void renderEnd() throws IOException {
		ArrayList parameters = new ArrayList();

        String text = component.getEvaluatedProperty("text");
        // A missing or empty body becomes one space, so " " is the default text.
        if (text==null || text.equals("")) {
        	text = " ";
        }
        String id = component.getEvaluatedProperty("id");
        String bundle = component.getEvaluatedProperty("bundle");
		ArrayList children = component.getChildren();
		if (children!=null) {
			int noChildren = children.size();
			for (int i = 0; i < noChildren; ++i) {
				Component child = (Component)children.get(i);
				if (child instanceof TextParamComponent) {
					String param = child.getEvaluatedProperty("param");
					// Blank params are skipped; the rest keep the order of the param tags.
					if (param!=null && param.trim().length()!=0)	parameters.add(param);
				}
			}
		}
		// The overload without parameters is still used when none remain, so the id lookup always
		// happens.
		if (parameters.size()>0) {
			text = ModuleAdapter.getAdapter().substituteText(pageContext, id, text, parameters.toArray(), bundle);
		} else {
			//we will still call this even though there are no parameters
			text = ModuleAdapter.getAdapter().substituteText(pageContext, id, text, bundle);
		}
		// A null result from the adapter prints nothing instead of "null".
		if (text==null) text = "";
		writeVerbatim(text);
    }

}
