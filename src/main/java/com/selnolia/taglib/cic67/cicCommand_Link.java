/*
 * Link command tag that registers a LinkCommand with its enclosing container at the start tag,
 * then lets nested tags add formatters and URLs to that same command.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class cicCommand_Link
	extends TagSupport
	implements cicContainer 

{
	//- Constructor ----------------------------------------------------------
	public cicCommand_Link() {
		super();
		init();
	}

	//- release --------------------------------------------------------------
	public void release() {
		super.release();
		init();
	}

	//- init -----------------------------------------------------------------
	protected void init() {
		command = null;
		command = new LinkCommand();
	}

	//-----------------------------------------------------------------------
	protected LinkCommand command = null;


	//-----------------------------------------------------------------------
	public int doStartTag()
		throws JspException
	{
		// Registering before the body runs means nested tags, which call addFormatter and addURL
		// here, fill the command the parent already holds.
		if(command != null){
			cicContainer parent = (cicContainer)getParent();
			parent.addFormatter(command);
		}
		return EVAL_BODY_INCLUDE;
	}

	//-----------------------------------------------------------------------
	
	public int doEndTag()
		throws JspException
	{
		// A fresh command is made so a reused handler does not add to the one already registered.
		init();
		return super.doEndTag();
	}

	//- addFormatter ---------------------------------------------------------
	public void addFormatter(Formatable formatter)
	{
		command.addFormatter(formatter);
	}

	public void addURL(LinkModel link) {
		command.addURL(link);
	}

	public String getTarget() {
		return command.getTarget();
	}

	public void setTarget(String target) {
		command.setTarget(target);
	}
}
