/*
 * Combines child formatters added in order: format hands each the shared current object and page
 * context, then joins their text results. Children that also stream write straight to the page
 * instead of adding text.
 */
package com.selnolia.taglib.cic;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public abstract class AbstractFormatter implements Serializable,Formatable {
	
	protected Vector formatters = new Vector(2);
	protected Object currentObject = null;
	protected PageContext pageContext = null;

	public void addFormatter(Formatable f) {
		formatters.addElement(f);
	}

	public Object format() {
		String output = "";
		if (currentObject != null) {
			Iterator it = formatters.iterator();
			StringBuffer outputBuffer = new StringBuffer();
			while(it.hasNext()) {
				Formatable f = (Formatable)it.next();
				f.setCurrentObject(currentObject);
				f.setPageContext(pageContext);
				// The writer is flushed first so that buffered page output comes before the
				// child's own writes; a flush failure is only printed.
				if (f instanceof StreamFormatable) {
					try {
						JspWriter out = pageContext.getOut();
						out.flush(); // flush current writer
					}
					catch(IOException e) { e.printStackTrace(); }
					((StreamFormatable)f).format(pageContext);
				}
				else {
					Object value = f.format();
					// Null results add nothing, and with no current object the result is the empty
					// string.
					if (value!=null) {
						outputBuffer.append(value.toString());
						output = outputBuffer.toString();
					}
				}
			}
		}
		return output;
	}

	public void setCurrentObject(Object currentObject) {
		this.currentObject = currentObject;
	}

	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;
	}
}
