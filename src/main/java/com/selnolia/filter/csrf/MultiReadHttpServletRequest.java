/*
 * Wraps a request so its body can be read many times. The first call to getInputStream or
 * getReader drains the real input stream into a byte array. Every later call gets a new stream
 * over those same bytes, starting at the beginning.
 */
package com.selnolia.filter.csrf;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request whose body is read once and can then be read again, as often as needed.
 */
public class MultiReadHttpServletRequest extends HttpServletRequestWrapper {

    private byte[] body;

    public MultiReadHttpServletRequest(HttpServletRequest request) {
	super(request);
    }

    /**
     * Reads the underlying stream to its end only once and keeps the bytes. The lock stops two
     * concurrent first reads from each draining part of it.
     */
    private synchronized byte[] getBody() throws IOException {
	if (body == null) {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    InputStream in = super.getInputStream();
	    byte[] buffer = new byte[8192];
	    int n = 0;
	    while ((n = in.read(buffer)) != -1) {
		out.write(buffer, 0, n);
	    }
	    body = out.toByteArray();
	}
	return body;
    }

    public ServletInputStream getInputStream() throws IOException {
	// A new stream is made for each call, so each reader starts at byte 0 and does not affect the
	// others.
	final ByteArrayInputStream in = new ByteArrayInputStream(getBody());
	return new ServletInputStream() {
	    public int read() {
		return in.read();
	    }

	    public boolean isFinished() {
		// Finished once all cached bytes have been read; an empty body counts as finished at once.
		return in.available() == 0;
	    }

	    public boolean isReady() {
		return true;
	    }

	    public void setReadListener(ReadListener readListener) {
		// Non-blocking reads through a listener are not supported.
		throw new UnsupportedOperationException();
	    }
	};
    }

    public BufferedReader getReader() throws IOException {
	String encoding = getCharacterEncoding();
	// When the request declares no character encoding, the bytes are decoded as ISO-8859-1.
	return new BufferedReader(new InputStreamReader(getInputStream(), encoding == null ? "ISO-8859-1" : encoding));
    }

}
