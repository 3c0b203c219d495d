package com.selnolia.taglib.cic;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Parameter tag; registers a parameter model with its parent tag.
 */
public class cicParam extends TagSupport implements cicContainer {

	/* Nested objects to keep alive after releasing */
	protected ParameterModel param = null;

	/** Constructor */
	public cicParam() {
		super();
		init();
	}

	/** Clean up */
	public void release() {
		super.release();
		init();
	}

	/** Initialization code */
	protected void init() {
		this.param = null;
		this.param = new ParameterModel();
	}

	/**
	 * The model is registered at start, so body tags still add formatters to the same instance.
	 * The parent must implement Parameteraziable.
	 */
	public int doStartTag() throws JspException {
		Parameteraziable container = (Parameteraziable)getParent();
		container.addParameter(param);
		return TagSupport.EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		// init swaps in a new model and leaves the one held by the parent intact.
		init();
		return super.doEndTag();
	}

	/**
	 * @see com.selnolia.taglib.cic.cicContainer#addFormatter(Formatable)
	 */
	public void addFormatter(Formatable format) {
		param.addFormatter(format);
	}

	public String getValue() {
		return param.getValue();
	}

	/**
	 * Set value for field
	 */
	public void setValue(String value) {
		// Attributes are set before doStartTag, so they reach the model that the parent receives.
		param.setValue(value);
	}

    public String getName() {
      return param.getName();
    }

    /**
     * Set name for field
     */
    public void setName(String name) {
            param.setName(name);
    }
}
