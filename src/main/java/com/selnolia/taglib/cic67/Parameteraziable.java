package com.selnolia.taglib.cic67;

/** Common interface for parent tags that you can add parameters. */
public interface Parameteraziable {
	/** Add a parameter to this tag. */
	public void addParameter(ParameterModel param);
} // Parameteraziable
