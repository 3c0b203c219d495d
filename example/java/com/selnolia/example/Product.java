/*
 * Holds an example product: a name, a price parsed from text, a stock count, and text resources
 * stored by type. putResource fills these resources and returns the product, so calls can be
 * chained, and the getResource methods read them back as a raw value, a "type: value" label or a
 * sentence built from the name.
 */
package com.selnolia.example;

import java.math.BigDecimal;
import java.util.Hashtable;

/**
 * A product of the example pages: bean properties and typed resources (value, label, description).
 */
public class Product {

	private final String name;
	private final BigDecimal price;
	private final Integer count;
	private final Hashtable resources = new Hashtable();

	public Product(String name, String price, int count) {
		this.name = name;
		// The price text must be a valid decimal, or the BigDecimal constructor throws
		// NumberFormatException.
		this.price = new BigDecimal(price);
		this.count = new Integer(count);
	}

	public String getName() { return name; }
	public BigDecimal getPrice() { return price; }
	public Integer getCount() { return count; }
	public Boolean getInStock() { return Boolean.valueOf(count.intValue() > 0); }
	/**
	 * Splits the lower-cased name on single spaces, so "Blue Chair" gives ["blue", "chair"], and
	 * two spaces in a row give an empty tag between them.
	 */
	public String[] getTags() { return name.toLowerCase().split(" "); }

	public Product putResource(String type, String value) {
		resources.put(type, value);
		return this;
	}

	public String getResourceValue(String type) { return (String) resources.get(type); }
	/**
	 * A type with no resource yields a label ending in "null".
	 */
	public String getResourceLabel(String type) { return type + ": " + resources.get(type); }
	public String getResourceDescription(String type) { return "The " + type + " of " + name; }
}
