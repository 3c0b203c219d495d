/*
 * Base node of a component tree that renderers turn into markup. Each node holds children, a
 * parent link, string properties and one renderer. setRenderer links the renderer back to the
 * node, and the render methods simply forward to it. Property values that contain a "${...}"
 * expression are evaluated against the renderer's page context when read through
 * getEvaluatedProperty.
 */
package com.selnolia.taglib.cic.component;

import com.selnolia.taglib.cic.ExpressionModel;
import com.selnolia.taglib.cic.renderer.cicRenderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class Component {

	protected ArrayList children = new ArrayList();
	protected Component parent = null;
	protected HashMap properties = new HashMap();
	protected cicRenderer renderer = null;
	
	public Component(){
	}
	
	public void setParent(Component c){
		parent = c;
	
	}
	
	public Component getParent(){
		return parent;
	}
	
	/**
	 * Sets the child's parent to this node, replacing any earlier parent, although the child is
	 * not removed from that parent's list.
	 */
	public void addChild(Component c){
		children.add(c);
		c.setParent(this);
	}
	
	public ArrayList getChildren(){
		return children;
	}
	
	public void removeAllChildren(){
		children.removeAll(children);
	}
	
	public void setProperty(String propName, String propVal){
		properties.put(propName, propVal);
	}
	
	public String getProperty(String propName){
		return (String)properties.get(propName);
	}
	
	/**
	 * Returns the keys in HashMap order, which is not insertion order; an empty map gives an empty
	 * array.
	 */
	public String[] getAllProperties(){
		Iterator iter = properties.keySet().iterator();
		ArrayList keys = new ArrayList();
		while (iter.hasNext()){
			String key = (String)iter.next();
			keys.add(key);
		
		}
		return (String[])keys.toArray(new String[keys.size()]);
		
	}
	
	/**
	 * Only values that look like expressions are evaluated; for example "a ${x} b" is evaluated
	 * and "plain" is returned unchanged, and a missing key gives null.
	 */
	public String getEvaluatedProperty(String propName){
		String propValue = (String)properties.get(propName);
		if ((propValue!=null) && isExpression(propValue)){
			propValue = evaluateExpression(propValue);
		}
		return propValue;
		
	}
	
	/**
	 * r must not be null, because it is called at once to point back to this component.
	 */
	public void setRenderer(cicRenderer r){
		renderer = r;
		renderer.setComponent(this);
	}
	
	public cicRenderer getRenderer(){
		return renderer;
	}
	
	public abstract boolean getRendersChildren();
	
	/**
	 * Boolean.valueOf gives true only for "true" in any letter case, so null, an empty string or
	 * "yes" all mean not ignored.
	 */
	public boolean getIsIgnored(){
		String ignore = getEvaluatedProperty("ignore");
		try{
			return Boolean.valueOf(ignore).booleanValue();
		}
		catch (Exception e){
			return false;
		}	
	}
	
	public boolean getIsRendered(){
		String rendered = getEvaluatedProperty("rendered");
		// A missing or blank "rendered" property means render; any other text that is not "true"
		// means do not render.
		if ((rendered == null) || (rendered.trim().length() == 0)) return true;
		try{
			return Boolean.valueOf(rendered).booleanValue();
		}
		catch (Exception e){
			return false;
		}	
	}
	
	public boolean getIsHint(){
		return false;
	}
	
	public String getCSS(){
		return getEvaluatedProperty("css");
	}
	
	
	public boolean getIsDisplayAsText(){
		String displayAsText = getEvaluatedProperty("displayastext");
		return (displayAsText != null) ? Boolean.valueOf(displayAsText).booleanValue() : false;
	}
	
	
	/*************
	     Renderer calls 
	**************/
	
	public void renderStart() throws IOException{
		renderer.renderStart();
	}
	
	public void renderEnd() throws IOException{
		renderer.renderEnd();
	}
	
	public void renderChildren() throws IOException{
		renderer.renderChildren();
	}
	
	
	/******************
		Expression methods
	*******************/
	
	protected boolean isExpression(String val){
		
		// Needs "${" to occur before the first '}', so "${a}" counts as an expression while "}${a"
		// does not.
		if ((val != null) && 
			(val.indexOf("${") != -1) && (val.indexOf("${") < val.indexOf('}'))){
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Needs a renderer with a page context already set; a null input, or an expression that
	 * formats to null, gives "" rather than null.
	 */
	public String evaluateExpression(String val){
		if (val != null) {
			
			ExpressionModel model = new ExpressionModel(renderer.getPageContext());
			model.setExpression(val);
			Object o = model.format();
			if (o != null)
				return o.toString();
	   }
	   return "";
	}
}
