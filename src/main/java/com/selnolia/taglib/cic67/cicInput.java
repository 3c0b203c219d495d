/*
 * Renders an HTML input element at end of tag. When displayAsText is "true" it renders a span
 * holding only the encoded value. Setters store raw strings; each getter turns its field into an
 * attribute fragment with a leading space, or an empty string when the field is absent, so
 * doEndTag can concatenate the fragments directly. Flag attributes appear as bare words only for
 * the trimmed text "true". reset() clears the fields after each element is written.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class cicInput extends cicHTMLTag
{   
    /**
     * Raw attribute values as set from the tag; null means the attribute was not given.
     */
    protected String type = null;
    protected String value = null;
    protected String src = null;
    protected String size = null;
    protected String readonly = null;
    protected String name = null;
    protected String maxlength = null;
    protected String disabled = null;
    protected String checked = null;
    protected String align = null; 
    protected String accept = null; 
    
    /**
     * Empty on purpose: the fields start as null and reset() clears them, so no extra setup is
     * needed.
     */
    protected void init() {}
    
    /**
     * Clears all eleven input attributes, so the next use of a pooled handler starts with none of
     * this use's values. The base call handles the inherited attributes.
     */
    protected void reset()
    {
        super.reset();
        type = null;
        value = null;
        src = null;
        size = null;
        readonly = null;
        name = null;
        maxlength = null;
        disabled = null;
        checked = null;
        align = null;
        accept = null;
    }

    public void setType(String type) 
    { 
        this.type = type; 
    } 

    /**
     * Blank or whitespace-only values are dropped. Any other value is encoded and single-quoted,
     * so "text" gives " type='text'".
     */
    public String getType() 
    { 
        if (type == null || type.trim().length() == 0) 
            return "";
        return " type='" + htmlEncode(type) + "'"; 
    } 

    public void setValue(String value) 
    { 
        this.value = value; 
    } 

    public String getValue() 
    { 
        if (value == null || value.trim().length() == 0) 
            return ""; 
        return " value='" + htmlEncode(value) + "'"; 
    } 

    public void setSrc(String src) 
    { 
        this.src = src; 
    } 

    public String getSrc() 
    { 
        if (src == null || src.trim().length() == 0) 
            return ""; 
        return " src='" + htmlEncode(src) + "'"; 
    } 

    public void setSize(String size) 
    { 
        this.size = size; 
    } 

    public String getSize() 
    { 
        if (size == null || size.trim().length() == 0) 
            return "";
        return " size='" + htmlEncode(size) + "'"; 
    } 

    public void setReadonly(String readonly) 
    { 
        this.readonly = readonly; 
    } 

    public String getReadonly() 
    { 
        // Only "true" after trimming produces the bare attribute. "TRUE", "yes" or "" all produce
        // nothing.
        if (readonly == null || readonly.trim().equals("true") == false) 
            return "";
        return " readonly"; 
    } 

    public void setName(String name) 
    { 
        this.name = name; 
    } 

    public String getName() 
    { 
        if (name == null || name.trim().length() == 0) 
            return "";
        return " name='" + htmlEncode(name) + "'"; 
    } 

    public void setMaxlength(String maxlength) 
    { 
        this.maxlength = maxlength; 
    } 

    public String getMaxlength() 
    { 
        if (maxlength == null || maxlength.trim().length() == 0) 
            return "";
        return " maxlength='" + htmlEncode(maxlength) + "'"; 
    } 

    public void setDisabled(String disabled) 
    { 
        this.disabled = disabled; 
    } 

    public String getDisabled() 
    { 
        if (disabled == null || disabled.trim().equals("true") == false) 
            return "";
        return " disabled"; 
    } 

    public void setChecked(String checked) 
    { 
        this.checked = checked; 
    } 

    public String getChecked() 
    { 
        if (checked == null || checked.trim().equals("true") == false) 
            return ""; 
        return " checked"; 
    } 

    public void setAlign(String align) 
    { 
        this.align = align; 
    } 

    public String getAlign() 
    { 
        if (align == null || align.trim().length() == 0) 
            return ""; 
        return " align='" + htmlEncode(align) + "'"; 
    } 

    public void setAccept(String accept) 
    { 
        this.accept = accept; 
    } 

    public String getAccept() 
    { 
        if (accept == null || accept.trim().length() == 0) 
            return ""; 
        return " accept='" + htmlEncode(accept) + "'"; 
    } 

    /**
     * Replaces &, <, >, double quote and single quote with entities, so a quote in a value cannot
     * end the single-quoted attribute. For example a'b becomes a&#39;b. Returns null for null
     * input, but each caller checks for null before calling.
     */
    private static String htmlEncode(String s)
    {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    public int doStartTag() throws JspException
    {
        return super.doStartTag();      
    }

    public int doEndTag() throws JspException
    {
        try
        {
            // An ignored input writes nothing and returns before reset(), so its attributes remain
            // set.
            if (ignore != null && ignore.equals("true")) return Tag.EVAL_PAGE;

            String outputString = "";
            // Text mode uses only the CSS fragment and the encoded value and skips every other
            // input attribute. A null value gives an empty span.
            if (displayAsText != null && displayAsText.equals("true"))
            {
                outputString = "<span" + 
                    getCss() + ">" +
                    (value == null ? "" : htmlEncode(value)) + 
                    "</span>";           
            }
            else 
            {
                // Attributes are written in this fixed order. Absent ones add empty strings, so an
                // input with no attributes set becomes "<input", then the inherited attributes,
                // then ">".
                outputString = "<input" + 
                    getType() + 
                    getValue() + 
                    getSrc() + 
                    getSize() + 
                    getReadonly() + 
                    getName() + 
                    getMaxlength() + 
                    getDisabled() + 
                    getChecked() + 
                    getAlign() + 
                    getAccept() + 
                    super.toString() + 
                    ">";
            }

            pageContext.getOut().write(outputString);
            // Cleared only after a successful write. If the write throws, the attributes stay set.
            reset();

            return super.doEndTag();
        }
        catch(Exception e)
        {                   
            throw new JspException(e);
        }       
    }    
}
