/*
 * Renders an HTML select element at end of tag, from its own attributes and the options that
 * nested option tags add to it. When displayAsText is "true" and multiple is not "true", it writes
 * only the text of the last selected option inside a span. Getters turn fields into attribute
 * fragments with a leading space, or empty strings, for concatenation. reset() clears fields,
 * options and the selected index after each use, including an ignored one.
 */
package com.selnolia.taglib.cic67;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class cicSelect extends cicHTMLTag
{   
    protected String size = null;
    protected String multiple = null;
    protected String name = null;
    protected String disabled = null;
    protected ArrayList options = new ArrayList();
    /**
     * Position in options of the most recently added selected option, or -1 if none is selected.
     * When several options are selected, the last one wins.
     */
    protected int selectedIndex = -1;
    
    protected void init() {}
    
    protected void reset()
    {
        super.reset();
        size = null;
        multiple = null;
        name = null;
        disabled = null;
        options = new ArrayList();
        selectedIndex = -1;
    }
    
    public void setSize(String size)
    {
        this.size = size;
    }
    
    public String getSize()
    {
        if (size == null || size.trim().length() == 0)
            return "";
        // A size of "5" gives " size='5'". Blank values give nothing.
        return " size='" + htmlEncode(size) + "'";
    }

    /**
     * Replaces the five characters special in HTML with entities, so quotes cannot end the
     * single-quoted attribute. Null input returns null, but the caller checks for null first.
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
    
    public void setMultiple(String multiple)
    {
        this.multiple = multiple;    
    }
      
    public String getMultiple()
    {
        // Only "true" after trimming emits the bare word. Any other value omits it.
        if (multiple == null || multiple.trim().equals("true") == false)
            return "";
        return " multiple";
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
    
    /**
     * Nested option tags call this from their end tag in page order, so options keep that order.
     * Adding A, then B marked selected, then C leaves selectedIndex at 1.
     */
    public void addOption(OptionModel option)
    {
        options.add(option);
        if (option.getIsSelected() == true)
            selectedIndex = options.size() - 1;
    }
    
    public int doStartTag() throws JspException
    {
        return super.doStartTag();    
    }
    
    public int doEndTag() throws JspException
    {
        try
        {
            if (ignore != null && ignore.equals("true"))
            {
                // Reset before returning, so the options collected for an ignored select do not
                // carry into the next use.
                reset();
                return Tag.EVAL_PAGE;
            }
        
            StringBuffer outputString = new StringBuffer();    
            // The full select is written unless text mode is on and multiple is off. So multiple
            // "true" together with displayAsText "true" still renders the select.
            if ((multiple != null && multiple.trim().equals("true")) || (displayAsText == null || displayAsText.equals("true") == false))
            {
                outputString.append(toString());
            }
            else
            {                               
                // In text mode with no selected option, only an empty string is written.
                if (selectedIndex != -1)
                {
                    OptionModel option = (OptionModel)options.get(selectedIndex);
                    outputString.append("<span" + getCss() + ">" + option.getText() + "</span>");
                }
                else
                    outputString.append("");
            }                          

            pageContext.getOut().write(outputString.toString());
            reset();
            return super.doEndTag();
        }
        catch(Exception e)
        {            
            throw new JspException(e);
        }
    }    
    
    /**
     * The opening tag carries these attributes followed by the inherited ones. Each option then
     * adds its own toString() in list order, and the closing tag ends the element.
     */
    public String toString()
    {
        StringBuffer outputString = new StringBuffer();
        outputString.append("<select" + 
                            getSize() + 
                            getName() + 
                            getMultiple() + 
                            getDisabled() +
                            super.toString() +
                            ">");                           
        int noOptions = options.size();
        for (int i=0; i<noOptions; i++) {
            OptionModel option = (OptionModel)options.get(i);
            outputString.append(option.toString());
        }
        outputString.append("</select>");
        return outputString.toString();        
    }    
}
