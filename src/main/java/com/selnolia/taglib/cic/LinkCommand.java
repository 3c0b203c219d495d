package com.selnolia.taglib.cic;

/**
 * Create the anchor HTML command <A HREF=""></A>
 */
public class LinkCommand extends AbstractFormatter implements Command {

	protected LinkModel url = null;
	protected String target = null;
	
	/**
	 * Returns the Javascript "script" command that implements the
	 * functionality.
	 */
	public String renderScript() { return ""; }

	/**
	 * Called where there is only one <cic:url> tag.
	 */
	public void addURL(LinkModel pUrl) {
		url = pUrl;
	}

	// compute the link command
	public Object format() {
		// compute body
		Object linkBody = super.format();
		String linkText = new String("");
		
		if (linkBody !=null) {
			linkText = linkBody.toString();
		}
		
		// now compute the link
		url.setCurrentObject(currentObject);
		String urlText = new String(".");
		Object urlO = url.format();
		if (urlO!=null) {
			urlText = urlO.toString();
		}
		
		StringBuffer output = new StringBuffer("<a href=\"");
		output.append(urlText);
		output.append("\"");
		
		// The target attribute is written only when one was set.
		if (target != null) {
			output.append(" target=\"");
			output.append(target);
			output.append("\"");
		}
		
		output.append(">");
		output.append(linkText);
		output.append("</a>");
		
		return output.toString();
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
