package com.selnolia.taglib.cic67;

/**
 * A named parameter of a link: its value, or else the output of its nested formatters
 * for the current object.
 */
public class ParameterModel extends AbstractFormatter {

    protected String name = null;
    protected String value = null;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public Object format() {
        if (value != null) {
            return value;
        }
        return super.format();
    }
}
