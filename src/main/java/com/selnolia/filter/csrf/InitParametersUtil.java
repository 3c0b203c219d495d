package com.selnolia.filter.csrf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

public class InitParametersUtil {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();

    /** @return a random parameter name of that many lower-case letters */
    public static String autoGenParameterName(int length) {
	StringBuffer buffer = new StringBuffer();
	for (int i = 0; i < length; i++) {
	    buffer.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
	}
	return buffer.toString();
    }

    /** Adds each non-empty, trimmed item of a comma separated list to the set. */
    public static void addAsCommaList(String list, Set set) {
	StringTokenizer st = new StringTokenizer(list, ",");
	while (st.hasMoreTokens()) {
	    String item = st.nextToken().trim();
	    if (item.length() > 0) {
		set.add(item);
	    }
	}
    }

    /**
     * Adds the items of a resource of the web application (else of the class path of the given object) to the set:
     * comma separated lists, one or more a line; lines starting with '#' are comments.
     */
    public static void addResourceToSet(String resourceName, ServletContext servletContext, Object object, Set set) throws IOException {
	InputStream in = servletContext.getResourceAsStream(resourceName);
	if (in == null) {
	    in = object.getClass().getResourceAsStream(resourceName);
	}
	if (in == null) {
	    throw new IOException("Cannot find resource " + resourceName);
	}
	BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	try {
	    String line = null;
	    while ((line = reader.readLine()) != null) {
		if (!line.trim().startsWith("#")) {
		    addAsCommaList(line, set);
		}
	    }
	} finally {
	    reader.close();
	}
    }

}
