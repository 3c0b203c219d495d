/*
 * Gives subclasses one hook for setup and one for HTTP requests. init stores the filter
 * configuration before it calls initFromParameters. doFilter sends HTTP request and response pairs
 * to doHttpServletFilter and passes any other pair straight down the chain.
 */
package com.selnolia.filter.csrf;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of the HTTP filters: keeps the filter configuration, reads it in initFromParameters()
 * and hands each HTTP request to doHttpServletFilter.
 */
public abstract class AbstractServletFilter implements Filter {

    protected FilterConfig filterConfig;

    public void init(FilterConfig filterConfig) throws ServletException {
	this.filterConfig = filterConfig;
	// Runs after the field is set, so a subclass can read its init parameters through
	// filterConfig.
	initFromParameters();
    }

    protected void initFromParameters() throws ServletException {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
	if (request instanceof HttpServletRequest && response instanceof HttpServletResponse) {
	    doHttpServletFilter((HttpServletRequest) request, (HttpServletResponse) response, chain);
	} else {
	    // Non-HTTP traffic is not examined at all.
	    chain.doFilter(request, response);
	}
    }

    protected abstract void doHttpServletFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
	    throws IOException, ServletException;

    public void destroy() {
	// The configuration is dropped, so it is null again until the next init.
	filterConfig = null;
    }

}
