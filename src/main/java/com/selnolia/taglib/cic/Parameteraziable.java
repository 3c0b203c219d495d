/*
 * Implemented by tags that accept parameter models from nested cicParam tags.
 */
package com.selnolia.taglib.cic;

public interface Parameteraziable {
	public void addParameter(ParameterModel p);
}
