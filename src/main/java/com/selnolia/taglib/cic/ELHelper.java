/*
 * Gives EL evaluation shared, lazily built helpers: a function mapper that binds cic: prefixed
 * names to static methods of JSPHelperFunctions, and one expression evaluator. Both live in static
 * fields, so all callers in the class loader share the same instances after first use.
 */
package com.selnolia.taglib.cic;

import com.selnolia.taglib.JSPHelperFunctions;

import java.math.BigDecimal;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.FunctionMapper;

import org.apache.commons.el.ExpressionEvaluatorImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;

public abstract class ELHelper {
	/**
	 * Stays null until the first getFunctionMapper call fills it with every mapping.
	 */
	static ProtectedFunctionMapper fm = null;
	static ExpressionEvaluatorImpl expEval = null;

	/**
	 * Synchronized so that concurrent first calls build and register the mappings only once; later
	 * calls just return the stored mapper.
	 */
	public static synchronized FunctionMapper getFunctionMapper() {
		if (fm == null) {
			fm = ProtectedFunctionMapper.getInstance();
			// Each mapping gives the EL name, the holding class, the Java method name and its
			// exact parameter types; a new array is made for each mapping.
			Class[] args = new Class[1];
			args[0] = Object.class;
			fm.mapFunction("cic:pu", JSPHelperFunctions.class, "pu", args);

			args = new Class[2];
			args[0] = String.class;
			args[1] = String.class;
			fm.mapFunction("cic:replaceIfEmpty", JSPHelperFunctions.class,
					"replaceIfEmpty", args);

			args = new Class[1];
			args[0] = String.class;
			fm.mapFunction("cic:ph", JSPHelperFunctions.class, "ph", args);

			args = new Class[1];
			args[0] = String.class;
			fm.mapFunction("cic:encodeURL", JSPHelperFunctions.class,
					"encodeURL", args);

			args = new Class[1];
			args[0] = String.class;
			fm.mapFunction("cic:pj", JSPHelperFunctions.class, "pj", args);

			args = new Class[2];
			args[0] = String.class;
			// Integer.TYPE is the primitive int, so the target method must take int, not Integer.
			args[1] = Integer.TYPE;
			fm.mapFunction("cic:dts", JSPHelperFunctions.class, "dts", args);

			args = new Class[4];
			args[0] = String.class;
			args[1] = String.class;
			args[2] = String.class;
			// Boolean.TYPE selects a primitive boolean fourth parameter.
			args[3] = Boolean.TYPE;
			fm.mapFunction("cic:link", JSPHelperFunctions.class, "link", args);

			args = new Class[2];
			args[0] = String.class;
			args[1] = String.class;
			fm.mapFunction("cic:concat", JSPHelperFunctions.class, "concat",
					args);

			args = new Class[2];
			args[0] = String.class;
			args[1] = String.class;
			fm.mapFunction("cic:equals", JSPHelperFunctions.class, "equals",
					args);

			args = new Class[4];
			// The first parameter is a PageContext, so the EL call must supply one, such as the
			// implicit pageContext object.
			args[0] = PageContext.class;
			args[1] = String.class;
			args[2] = String.class;
			args[3] = String.class;
			fm.mapFunction("cic:cmgtText", JSPHelperFunctions.class,
					"cmgtText", args);

			args = new Class[2];
			args[0] = Object.class;
			args[1] = String.class;
			fm.mapFunction("cic:formatDate", JSPHelperFunctions.class,
					"formatDate", args);

			args = new Class[1];
			args[0] = String.class;
			fm.mapFunction("cic:formatCreditCard", JSPHelperFunctions.class,
					"formatCreditCard", args);

			args = new Class[2];
			// These are wrapper and decimal object types, not primitives.
			args[0] = Long.class;
			args[1] = BigDecimal.class;
			fm
					.mapFunction("cic:formatPriceWithCurrencyKey",
							JSPHelperFunctions.class,
							"formatPriceWithCurrencyKey", args);

			args = new Class[2];
			args[0] = String.class;
			args[1] = Long.class;
			fm.mapFunction("cic:lookupDescription", JSPHelperFunctions.class,
					"lookupDescription", args);

			args = new Class[2];
			args[0] = String.class;
			args[1] = BigDecimal.class;
			fm.mapFunction("cic:formatPrice", JSPHelperFunctions.class,
					"formatPrice", args);

			args = new Class[1];
			args[0] = BigDecimal.class;
			fm.mapFunction("cic:formatPriceNoCurrency",
					JSPHelperFunctions.class, "formatPriceNoCurrency", args);

			args = new Class[1];
			args[0] = Long.class;
			fm.mapFunction("cic:currencyForCode", JSPHelperFunctions.class,
					"currencyForCode", args);

			args = new Class[1];
			args[0] = Long.class;
			fm.mapFunction("cic:verticalForCode", JSPHelperFunctions.class,
					"verticalForCode", args);

			args = new Class[2];
			args[0] = String.class;
			args[1] = Integer.TYPE;
			fm.mapFunction("cic:fixedLengthString", JSPHelperFunctions.class,
					"fixedLengthString", args);
			
			args = new Class[1];
			args[0] = String.class;
			fm.mapFunction("cic:encodeURLForJavascriptInHref", JSPHelperFunctions.class,
					"encodeURLForJavascriptInHref", args);
			
		}
		return fm;
	}

	/**
	 * Created on the first call and reused afterwards; callers pass the variable resolver and
	 * function mapper on each evaluate call.
	 */
	public static ExpressionEvaluatorImpl getExpEval() {
		if (expEval == null) {
			expEval = new ExpressionEvaluatorImpl(false);
		}
		return expEval;
	}

	/** Pass unchanged */
	public static Object pu(Object value) {
		// Returns its argument as is; the cic:pu mapping above binds to JSPHelperFunctions.pu, not
		// to this method.
		return value;
	}

}
