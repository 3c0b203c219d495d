/*
 * Expands one list component into an li element per item of the data source. For each item it sets
 * request attributes, builds a fresh list-item component that copies all of this component's
 * properties and shares its children, and renders it straight away so expressions see the current
 * item.
 */
package com.selnolia.taglib.cic.renderer;

import com.selnolia.taglib.cic.ExpressionModel;
import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicLiComponent;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class cicLiListRenderer extends cicRenderer {


	public cicLiListRenderer(){
	}
	
	public void renderStart() throws IOException{

	}

	public void renderEnd() throws IOException{
		ArrayList liList = new ArrayList();
		ExpressionModel model = new ExpressionModel(pageContext);
		// The property is read raw and used as the expression to format, which yields the item
		// source.
		model.setExpression(component.getProperty("datasourceRef"));
		int numLiList = 0; 
		Object o = model.format();
		if (o != null){
			// A Collection, an Iterator or an array is copied into liList; null or any other type
			// leaves numLiList at 0, so nothing is written.
			if (o instanceof Collection) {
				Collection c = (Collection)o;
				Iterator iter = c.iterator();
				while (iter.hasNext()){
					liList.add(iter.next());
				}	
			}
			else if (o instanceof Iterator) {
				Iterator iter = (Iterator)o;
				while (iter.hasNext()){
					liList.add(iter.next());
				}	
			}
			else if (o.getClass().isArray()){
				for (int i=0; i<Array.getLength(o); i++) liList.add(Array.get(o, i));
			}
			numLiList = liList.size();
		}
		
		List children = getComponent().getChildren();		
		String[] keys = getComponent().getAllProperties();
		
		
		String var = component.getProperty("var");
		for (int i=0; i<numLiList; i++){
			// Each item becomes the request attribute named by "var", with its zero-based position
			// in "cic_li_index", and both stay set after the loop.
			pageContext.getRequest().setAttribute(var, liList.get(i));
			pageContext.getRequest().setAttribute("cic_li_index", new Integer(i));
			
			Component liComponent = new cicLiComponent();
			cicRenderer liRenderer = new cicLiRenderer();
			liRenderer.setPageContext(pageContext);
			liComponent.setRenderer(liRenderer);
			
			for (int j=0; j<children.size(); j++){
				
				Component child = (Component)children.get(j);
				// The same child objects are added to every new item and reparented each time, so
				// after the loop their parent is the last item.
				liComponent.addChild(child);
			}
			
			
			for (int j=0; j<keys.length; j++){
				String key = keys[j];
				String val = getComponent().getProperty(key);
				liComponent.setProperty(key, val);
		
			}
			// Sets the raw valueRef expression, which cicLiRenderer evaluates in renderEnd against
			// the current item.
			liComponent.setProperty("value", getComponent().getProperty("valueRef"));
			
			liRenderer.renderStart();
			liRenderer.renderChildren();
			liRenderer.renderEnd();
			
		}
		
	
		
		
	}
}
