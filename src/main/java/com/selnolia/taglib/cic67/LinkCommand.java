package com.selnolia.taglib.cic67;

/**
 * LinkCommand is a simple command that can be used to transform a text body into an HREF tag.
 * The text body is substituted for the href text.
 *
 * @see Command
 */
public class LinkCommand extends AbstractFormatter implements Command {

    protected LinkModel url;
    protected String target = null;

    /**
     * This command adds no script to the page.
     */
    public String renderScript() {
        return "";
    }

    public void addURL(LinkModel u)
    { 
        this.url = u;
    }
    
    /**
     * Result depends upon whether URL argument and body argument are  defined.
     *
     */    
    public Object format() {
        // The formatted body becomes the link text. A null body gives empty text.
        Object linkBody  = super.format();
        String linkText = new String("");
        if (linkBody != null)
            linkText = linkBody.toString();
        // The URL model gets this command's object and context before formatting, so the link
        // matches the current row.
        url.setCurrentObject(currentObject);
        url.setPageContext(pageContext);
        // A null URL result falls back to ".", so href is never empty.
        String urlText =new String(".");
        Object urlO  = url.format();
        if (urlO != null)
            urlText = urlO.toString();
        
        StringBuffer output = new StringBuffer("<a href=\"");    
        output.append(urlText);
        output.append("\"");
        // The target attribute is written only when set. Its value is inserted as given.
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
        return this.target;
    }
    public void setTarget(String t) {
        this.target = t;
    }
    
   
}
