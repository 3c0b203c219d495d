package com.selnolia.taglib.cic;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag that wraps a link command and registers it with its parent container.
 */
public class cicCommand_Link extends TagSupport implements cicContainer 
{

	/* Nested objects to keep alive after releasing */
	protected LinkCommand command = null;
			
	/** Constructor */
	public cicCommand_Link()
	{
		super();
		init();
	}
	
	/** Clean up */
	public void release()
	{
		super.release();
		init();
	}

	
	/** Initialization code */
	protected void init()
	{
		command = null;
		command = new LinkCommand();
	}

	/**
	 * The parent must implement cicContainer or the cast fails. The command is registered before
	 * the body runs, and nested tags then add their formatters to that same instance.
	 */
	public int doStartTag() throws JspException 
	{
		if (command != null) {
			cicContainer parent = (cicContainer)getParent();
			parent.addFormatter(command);
		}
		return TagSupport.EVAL_BODY_INCLUDE; 
	}

	public int doEndTag() throws JspException 
	{
		// A fresh command replaces the registered one, so the container keeps the filled-in
		// instance while this tag can be reused.
		init(); //  clear bean values for next use
		return super.doEndTag();  
	}
	
	/**
	 * @see com.selnolia.taglib.cic.cicContainer#addFormatter(Formatable)
	 */
	public void addFormatter(Formatable format) {
		command.addFormatter(format);
	}

	/**
	 * We only have one URL per LINK command (a possible integrity check)
	 */
	public void addURL(LinkModel pUrl) {
		command.addURL(pUrl);
	}

	public String getTarget() {
		return command.getTarget();
	}

	public void setTarget(String target) {
		command.setTarget(target);
	}
}
