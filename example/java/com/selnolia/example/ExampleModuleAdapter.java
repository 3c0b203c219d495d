/*
 * Implements the tag library's module adapter for the example web application: view paths, HTML,
 * JavaScript and URL escaping, links, dates, prices, and texts looked up in resource bundles. Most
 * methods are stateless and fixed to the US locale. The link builders and the href JavaScript
 * encoder reuse the escaping methods. Texts come from the bundle named by the caller, using the
 * request's locale. Lookup descriptions come from "lookups" in the default locale. localRedirect
 * resolves a view through getJSPName and includes it.
 */
package com.selnolia.example;

import com.selnolia.api.exception.ICCException;
import com.selnolia.taglib.ModuleAdapter;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * The example web application's ModuleAdapter, mapped in the object manager by
 * META-INF/services/com.selnolia.taglib.ModuleAdapter. Message types are views
 * /views/&lt;name&gt;.jsp (the bare cicComponent tag, which names none, shows
 * /views/component.jsp), texts come from the bundle "messages" (or the one named),
 * lookups from the bundle "lookups" as &lt;type&gt;.&lt;id&gt;.
 */
public class ExampleModuleAdapter extends ModuleAdapter {

	/**
	 * Only letters, digits and underscores pass, so a name cannot add path segments or dots. The
	 * empty name matches and becomes "component", giving "/views/component.jsp"; "cart" gives
	 * "/views/cart.jsp".
	 */
	public String getJSPName(String behaviorInternalName) throws ICCException {
		if (behaviorInternalName == null || !behaviorInternalName.matches("[A-Za-z0-9_]*")) {
			throw new ICCException("No view for message type " + behaviorInternalName);
		}
		return "/views/" + (behaviorInternalName.length() == 0 ? "component" : behaviorInternalName) + ".jsp";
	}

	public String encodeURLForJavascriptInHref(String url) {
		// JavaScript escaping runs first. Then '%' is replaced before '"' and '&', so the "%22"
		// and "%26" these add are not escaped a second time.
		return encodeJavaScript(url).replace("%", "%25").replace("\"", "%22").replace("&", "%26");
	}

	public String encodeURL(String url, ServletContext servletContext, ServletRequest request, ServletResponse response) {
		return ((HttpServletResponse) response).encodeURL(url);
	}

	/**
	 * Same as the three-argument form, with line breaks left as they are.
	 */
	public String encodeHTML(String val, boolean convertSpace) {
		return encodeHTML(val, convertSpace, false);
	}

	public String encodeHTML(String val, boolean convertSpace, boolean encodeNewLines) {
		if (val == null) {
			return null;
		}
		// '&' is replaced first, so the ampersands of the entities added after it are not escaped
		// again: "<a>" becomes "&lt;a&gt;", not "&amp;lt;a&amp;gt;".
		String html = val.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;").replace("'", "&#39;");
		if (convertSpace) {
			html = html.replace(" ", "&nbsp;");
		}
		if (encodeNewLines) {
			// CRLF is folded to LF first, so a Windows line break gives one "<br/>" rather than
			// two.
			html = html.replace("\r\n", "\n").replace("\n", "<br/>");
		}
		return html;
	}

	public String encodeJavaScript(String val, boolean allowTags) {
		String js = encodeJavaScript(val);
		// A null result passes through unchanged. Otherwise, when tags are not allowed, angle
		// brackets become hex escapes, so "</script>" cannot end an enclosing script block.
		return allowTags || js == null ? js : js.replace("<", "\\x3C").replace(">", "\\x3E");
	}

	public String encodeJavaScript(String val) {
		if (val == null) {
			return null;
		}
		// The backslash is doubled before the other replacements, so the backslashes they add are
		// not doubled again.
		return val.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
			.replace("\r", "\\r").replace("\n", "\\n");
	}

	public String encodeURL(String url) {
		try {
			// Form encoding, so a space becomes "+" and "a&b" becomes "a%26b". UTF-8 is always
			// supported, so the catch is not expected to run.
			return url == null ? null : URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String formatDate(Timestamp timestamp) {
		return formatDate((Date) timestamp);
	}

	public String formatDate(Timestamp timestamp, String formatType) {
		return formatDate((Date) timestamp, formatType);
	}

	public String formatDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(date);
	}

	public String formatDate(Date date, String formatType) {
		return new SimpleDateFormat(formatType, Locale.US).format(date);
	}

	public Date parseDate(String text) throws ParseException {
		// Uses the default locale and time zone, unlike the US formatters above. Text that does
		// not start with a yyyy-MM-dd date throws ParseException.
		return new SimpleDateFormat("yyyy-MM-dd").parse(text);
	}

	public String substituteText(PageContext pageContext, String code, String defaultText, String bundle) {
		return substituteText(pageContext, code, defaultText, null, bundle);
	}

	public String substituteText(PageContext pageContext, String code, String defaultText, Object[] params, String bundle) {
		String text = defaultText;
		try {
			// A null or empty bundle name falls back to "messages". A missing bundle or key keeps
			// defaultText.
			text = ResourceBundle.getBundle(bundle == null || bundle.length() == 0 ? "messages" : bundle, pageContext.getRequest().getLocale()).getString(code);
		} catch (MissingResourceException e) {
			// the default text stands
		}
		// Parameters are applied only when both the text and params are present. For example, "{0}
		// items" with {3} gives "3 items".
		return text == null || params == null ? text : MessageFormat.format(text, params);
	}

	public String link(String module, String link, String prefix, boolean externalLink) {
		// The command is URL-encoded, but prefix is appended as given after "&", so it must
		// already be a valid query fragment.
		return module + "?cmd=" + encodeURL(link) + (prefix == null ? "" : "&" + prefix);
	}

	public String link(String module, String link, Hashtable params, boolean externalLink) {
		StringBuffer url = new StringBuffer(link(module, link, (String) null, externalLink));
		// Copying into a TreeMap sorts the parameters by key, so the same Hashtable always yields
		// the same URL. The keys must be mutually comparable.
		Iterator iter = new TreeMap(params).entrySet().iterator();
		while (iter.hasNext()) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();
			url.append('&').append(encodeURL(entry.getKey().toString())).append('=').append(encodeURL(entry.getValue().toString()));
		}
		return url.toString();
	}

	public String formatPrice(Long currencyId, BigDecimal price) {
		// The numeric code is first turned into its ISO code, for example 840 into "USD".
		return formatPrice(currencyForCode(currencyId), price);
	}

	public String formatPrice(String currencyId, BigDecimal price) {
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
		// Format in the US locale with the given currency: "USD" and 1234.5 give "$1,234.50".
		format.setCurrency(Currency.getInstance(currencyId));
		return format.format(price);
	}

	/** The ISO 4217 code of a numeric currency code. */
	public String currencyForCode(Long code) {
		// Scans every available currency in turn. A null code, or a code no currency has, returns
		// null.
		Iterator iter = Currency.getAvailableCurrencies().iterator();
		while (iter.hasNext()) {
			Currency currency = (Currency) iter.next();
			if (code != null && currency.getNumericCode() == code.intValue()) {
				return currency.getCurrencyCode();
			}
		}
		return null;
	}

	public String verticalForCode(Long code) {
		// Reads the key "vertical.<code>"; a null code reads "vertical.null".
		return lookupDescription("vertical", code);
	}

	/** Includes the view of the message type, with the parameters as request attributes. */
	public void localRedirect(ServletRequest request, ServletResponse response, String internalName, Hashtable params) {
		try {
			Iterator iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();
				// The attributes stay on the request after the include. Keys that are not Strings
				// fail the cast, and that failure is wrapped below.
				request.setAttribute((String) entry.getKey(), entry.getValue());
			}
			request.getRequestDispatcher(getJSPName(internalName)).include(request, response);
		} catch (Exception e) {
			// Any failure, including an unknown view from getJSPName, becomes an unchecked
			// exception that names the message type.
			throw new IllegalStateException("Cannot show " + internalName, e);
		}
	}

	/** The example ships no localized copies of its resources: every locale uses the base one. */
	public String getLocaleBasedResource(String resourceBaseName) {
		return resourceBaseName;
	}

	public String lookupDescription(String lookupType, Long lookupId) {
		try {
			// Reads from the default locale, not the request's. A missing bundle or key yields
			// null.
			return ResourceBundle.getBundle("lookups").getString(lookupType + "." + lookupId);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	public String formatPriceNoCurrency(BigDecimal price) {
		NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
		// Exactly two decimals with US grouping and the default half-even rounding: 1234.5 gives
		// "1,234.50", and 2.345 gives "2.34".
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format.format(price);
	}
}
