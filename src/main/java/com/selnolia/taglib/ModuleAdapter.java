/*
 * Abstract service that the tag classes use for formatting, encoding, text substitution, links and
 * redirects. Implementations are not built here; callers obtain one through getAdapter, which asks
 * OMWrapper for the object registered for this class.
 */
package com.selnolia.taglib;

import com.selnolia.api.exception.ICCException;
import com.selnolia.api.objmgr.OMWrapper;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.PageContext;

public abstract class ModuleAdapter {

	/**
	 * Any failure in the lookup is printed to standard output and turns into a null return instead
	 * of an exception.
	 */
	public static ModuleAdapter getAdapter() {
		try {
			return (ModuleAdapter) OMWrapper.getObject(ModuleAdapter.class);
		} catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		}
	}

	public abstract String getJSPName(String behaviorInternalName)
		throws ICCException;
	public abstract String encodeURLForJavascriptInHref(String url);
	public abstract String encodeURL(String url, ServletContext servletContext, ServletRequest request, ServletResponse response);
	public abstract String encodeHTML(String val, boolean allowTags);
	public abstract String encodeJavaScript(String val, boolean allowTags);
	public abstract String encodeJavaScript(String val);
	public abstract String encodeHTML(
		String val,
		boolean allowTags,
		boolean encodeNewLines);
	public abstract String encodeURL(String url);
	public abstract String formatDate(Timestamp timestamp);
	public abstract String formatDate(
		Timestamp timestamp,
		String formatType);
	public abstract String formatDate(Date date);
	public abstract String formatDate(Date date, String formatType);
	public abstract Date parseDate(String text) throws ParseException;
	/**
	 * TextTagRenderer calls this form when a text tag has no parameters, passing the tag id as the
	 * code and the body as the default text.
	 */
	public abstract String substituteText(
		PageContext pageContext,
		String code,
		String defaultText,
		String bundle);
	/**
	 * Used when at least one non-blank text parameter is present; the parameters come in child
	 * order.
	 */
	public abstract String substituteText(
		PageContext pageContext,
		String code,
		String defaultText,
		Object[] params,
		String bundle);
	public abstract String link(
		String module,
		String link,
		String prefix,
		boolean externalLink);
	public abstract String link(
		String module,
		String link,
		Hashtable params,
		boolean externalLink);
	public abstract String formatPrice(Long currencyId, BigDecimal price);
	public abstract String formatPrice(String currencyId, BigDecimal price);
  public abstract String currencyForCode(Long code);
  public abstract String verticalForCode(Long code);
 	/**
 	 * WidgetTag calls this with the widget name as the internal name and a Hashtable of decoded
 	 * body parameters plus height and width.
 	 */
 	public abstract void localRedirect(
 		ServletRequest request,
 		ServletResponse response,
 		String internalName,
 		Hashtable params);
	public abstract String getLocaleBasedResource(String resourceBaseName);
	public abstract String lookupDescription(
		String lookupType,
		Long lookupId);
	public abstract String formatPriceNoCurrency(BigDecimal price);
 }
