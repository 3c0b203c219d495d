/*
 * Expands one options component into an option element per item of a data source.
 * convertOptionsToArrayOfSingleOptions first evaluates every item's value and label and builds
 * option components, and renderEnd then renders them in order. Because values are captured while
 * the list is built, rendering later does not depend on the request attributes, which still hold
 * the last item.
 */
package com.selnolia.taglib.cic.renderer;

import com.selnolia.taglib.cic.ExpressionModel;
import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicOptionComponent;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class cicOptionsRenderer extends cicRenderer {
	

	public cicOptionsRenderer(){
	}
	
	public void renderStart() throws IOException{
	}
	
	public void renderEnd() throws IOException{
	
		ArrayList cicOptionComponentList = convertOptionsToArrayOfSingleOptions();
		for (int i=0; i<cicOptionComponentList.size(); i++){
			cicOptionComponent optionComponent = (cicOptionComponent)cicOptionComponentList.get(i);
			// The cast holds because convertOptionsToArrayOfSingleOptions gives every option a
			// cicOptionRenderer.
			cicOptionRenderer optionRenderer = (cicOptionRenderer)optionComponent.getRenderer();
			optionRenderer.renderStart();
			optionRenderer.renderChildren();
			optionRenderer.renderEnd();
		}
	
	}
	
	
	
	public ArrayList convertOptionsToArrayOfSingleOptions() throws IOException {
		ArrayList options = new ArrayList();
		
		ExpressionModel model = new ExpressionModel(pageContext);
		// A Collection, an Iterator or an array is copied into options; null or any other result
		// leaves numOptions at 0 and returns an empty list.
		model.setExpression(component.getProperty("datasourceRef"));
		int numOptions = 0; 
        Object o = model.format();
        if (o != null){
            if (o instanceof Collection) {
                Collection c = (Collection)o;
                Iterator iter = c.iterator();
                while (iter.hasNext()){
                    options.add(iter.next());
                }   
            }
            else if (o instanceof Iterator) {
                Iterator iter = (Iterator)o;
                while (iter.hasNext()){
                    options.add(iter.next());
                }   
            }
            else if (o.getClass().isArray()){
                for (int i=0; i<Array.getLength(o); i++) options.add(Array.get(o, i));
            }
            numOptions = options.size();
		}
		
		
		ArrayList cicOptionComponentList = new ArrayList();
		
		String valueRef = component.getProperty("valueRef");
		String labelRef = component.getProperty("labelRef");
		String var = component.getProperty("var");
		String selectedValue = component.getProperty("selectedValue");
		
		for (int i=0; i<numOptions; i++){
			// The current item goes into the request attribute named by "var", with its index in
			// "cic_option_index", before valueRef and labelRef are formatted.
			pageContext.getRequest().setAttribute(var, options.get(i));
			pageContext.getRequest().setAttribute("cic_option_index", new Integer(i));
			
			// One ExpressionModel is reused for the source, value and label expressions; a null
			// result becomes "".
			model.setExpression(valueRef); 
			Object formatted = model.format();
			String value = formatted == null ? "" : formatted.toString();
			model.setExpression(labelRef);
			formatted = model.format();
			String label = formatted == null ? "" : formatted.toString();
			
			Component optionComponent = new cicOptionComponent();
			cicRenderer optionRenderer = new cicOptionRenderer();
			optionRenderer.setPageContext(pageContext);
			optionComponent.setRenderer(optionRenderer);
			
			optionComponent.setProperty("value", value);
			optionComponent.setProperty("label", label);
			// evaluateExpression returns "" for a null selectedValue, so the null check never
			// fails on that side and an option with an empty value is then marked selected.
			String evaluatedSelValue = optionComponent.evaluateExpression(selectedValue);
			// The match ignores case, so a value "US" is selected when selectedValue evaluates to
			// "us".
			if ( (value != null) && (evaluatedSelValue != null) && (value.equalsIgnoreCase(evaluatedSelValue)) ){
				optionComponent.setProperty("selected", "true");
			}
			cicOptionComponentList.add(optionComponent);
		}
		return cicOptionComponentList;
	}
}
