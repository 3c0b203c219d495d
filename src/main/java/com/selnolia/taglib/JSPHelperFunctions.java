/*
 * Static helpers for page rendering, mostly thin wrappers that hand values to the shared
 * ModuleAdapter for HTML and JavaScript escaping, URL building, date and price formatting and code
 * lookups. The logic kept here is null handling: several ph and pj overloads escape alt instead of
 * value when value is null, and replaceIfEmpty also falls back on an empty string. A few helpers
 * work on strings themselves: shortening with an ellipsis, padding to a fixed width, masking a
 * card number, and null-tolerant joining and comparison.
 */
package com.selnolia.taglib;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.jsp.PageContext;

public class JSPHelperFunctions {

	public static Object pu (Object value) {
		return value;
	}

	public static String replaceIfEmpty(String value,String replacement) {
		// The replacement passes through the same HTML escaping as the value, with spaces left
		// unconverted in both branches.
		return (value == null || value.equals("")) ? ModuleAdapter.getAdapter().encodeHTML(replacement, false) : ModuleAdapter.getAdapter().encodeHTML(value, false);
	}

	// print HTML, replace with alt text if value is null
	public static String ph(String value, String alt) {
		// Only null triggers the fallback; an empty string is escaped and returned as it is,
		// unlike in replaceIfEmpty.
		return (value == null) ? ModuleAdapter.getAdapter().encodeHTML(alt, false) : ModuleAdapter.getAdapter().encodeHTML(value, false);
	}


	// print HTML with conversion of spaces
	public static String ph(String value, String alt, boolean convertSpace) {
		return (value == null) ? ModuleAdapter.getAdapter().encodeHTML(alt, convertSpace) : ModuleAdapter.getAdapter().encodeHTML(value, convertSpace);
	}


	// print HTML, convert space if desired
	public static String ph(String value, boolean convertSpace) {
		return ModuleAdapter.getAdapter().encodeHTML(value, convertSpace);
	}


	// print HTML, default no conversion of spaces
	public static String ph(String value) {
		return ModuleAdapter.getAdapter().encodeHTML(value, false);
	}

	public static String encodeURL(String value) {
		return ModuleAdapter.getAdapter().encodeURL(value);
	}


	// print HTML with breaks
	public static String ph(String value, String alt, boolean convertSpace, boolean insertBreaks) {
		return (value == null) ? ModuleAdapter.getAdapter().encodeHTML(alt, convertSpace, insertBreaks) : ModuleAdapter.getAdapter().encodeHTML(value, convertSpace, insertBreaks);
	}

	// print HTML, convert space and insert breaks if desired
	public static String ph(String value, boolean convertSpace, boolean insertBreaks) {
		return ModuleAdapter.getAdapter().encodeHTML(value, convertSpace, insertBreaks);
	}

	// print JavaScript
	public static String pj(String value) {
		return ModuleAdapter.getAdapter().encodeJavaScript(value);
	}

	public static String pj(String value, String alt) {
		return (value == null) ? ModuleAdapter.getAdapter().encodeJavaScript(alt) : ModuleAdapter.getAdapter().encodeJavaScript(value);
	}

	/**
	 * Text longer than length is cut so the result is length characters, the last three being
	 * "..."; example: "abcdefghij" with length 8 gives "abcde...". Text of length or fewer
	 * characters is returned whole.
	 */
	public static String dts(String param, int length) {
		String ret = "";
		if(length < param.length())
			ret = (param.substring(0, length - 3)) + "...";
		else
			ret = param;
		return ret;
	}


	public static String link(String app, String cmd, String param, boolean forwardParams) throws IOException {
		return ModuleAdapter.getAdapter().link(app, cmd, param, forwardParams);
	}


	/**
	 * Null parts count as empty, so concat(null, "x") gives "x" and the result never contains the
	 * text "null".
	 */
	public static String concat(String a, String b) {
		if (a == null)
			a = "";

		if (b == null)
			b = "";

		return(a + b);
	}

	/**
	 * Null and empty compare as equal, so equals(null, "") is true.
	 */
	public static boolean equals(String a, String b) {
		if (a == null)
			a = "";

		if (b == null)
			b = "";

		return(a.equals(b));
	}

	public static String cmgtText(PageContext pc,String composedkey, String value,String defaultString) {
		return ModuleAdapter.getAdapter().substituteText(pc, composedkey, value, defaultString);
	}

	public static String formatDate (Object date, String pattern) {
		if (date == null) {
			return "";
		}
		// Timestamp is checked before Date because Timestamp extends Date and has its own adapter
		// overloads; a null or blank pattern picks the adapter's default format.
		if (date instanceof Timestamp) {
			if (pattern == null || pattern.trim().length()==0) {
				return ModuleAdapter.getAdapter().formatDate((Timestamp)date);
			}
			else {
				return ModuleAdapter.getAdapter().formatDate((Timestamp)date, pattern);
			}
		}
		if (date instanceof Date) {
			if (pattern == null || pattern.trim().length()==0) {
				return ModuleAdapter.getAdapter().formatDate((Date)date);
			}
			else {
				return ModuleAdapter.getAdapter().formatDate((Date)date, pattern);
			}
		}
		else {
			// Other objects are parsed from their toString text; any parse or format failure
			// returns null, whereas a null date returns an empty string.
			try {
				Date temp = ModuleAdapter.getAdapter().parseDate(date.toString());
				if (pattern == null || pattern.trim().length()==0) {
					return ModuleAdapter.getAdapter().formatDate(temp);
				}
				else {
					return ModuleAdapter.getAdapter().formatDate(temp, pattern);
				}
			}
			catch (Exception pe) {
				return null;
			}
		}
	}

	public static String formatCreditCard(String value) {
		if (value == null || value.trim().length()==0) {
			return "";
		}
		// Keeps only the last four characters behind twelve asterisks, whatever the input length;
		// example: "1234567890123456" gives "************3456".
		String showStr = value.substring(value.length()-4, value.length());
		return "************"+ showStr;
	}

	public static String formatPriceWithCurrencyKey(Long lookupCode, BigDecimal price) {
		return ModuleAdapter.getAdapter().formatPrice(lookupCode, price);
	}

	public static String formatPriceNoCurrency(BigDecimal price) {
		return ModuleAdapter.getAdapter().formatPriceNoCurrency(price);
	}

	public static String formatPrice(String currencyCode, BigDecimal price) {
		return ModuleAdapter.getAdapter().formatPrice(currencyCode, price);
	}


	public static String currencyForCode(Long currencyCode) {
		return ModuleAdapter.getAdapter().currencyForCode(currencyCode);
	}

	public static String verticalForCode(Long customerTypeCode) {
		return ModuleAdapter.getAdapter().verticalForCode(customerTypeCode);
	}

	/**
	 * Produces text of width length: a value of length-2 or more characters is cut to length-2 and
	 * followed by "..", and a shorter one is padded with spaces. Example with length 6: "abcdefg"
	 * gives "abcd..", "ab" gives "ab" plus four spaces. A null value is laid out the same way as
	 * the word "Null".
	 */
	public static String fixedLengthString(String value,int length) {
		String finalString=null;
		if(value==null) {
			finalString=fixedLengthString("Null", length);
			return finalString;
		}
		// Trimming comes before measuring, so surrounding spaces do not count toward the width.
		value=value.trim();
		if(value.length()>=length-2) {

			value=value.trim();
			finalString=value.substring(0,length-2)+"..";
			return finalString;
		}
		if(value.length()<length-2)
		{
			finalString=value.trim();
			// Appends length minus the value's length spaces, bringing the result to exactly
			// length characters.
			for(int i=length;i>value.length();i--)
			{	finalString+=" ";}
			return finalString;
		}

		return finalString;
	}
	public static String lookupDescription(String lookupType, Long lookupCode) {
		return ModuleAdapter.getAdapter().lookupDescription(lookupType, lookupCode);
	}



	public static String encodeURLForJavascriptInHref(String url) {
		return ModuleAdapter.getAdapter().encodeURLForJavascriptInHref(url);
	}

}
