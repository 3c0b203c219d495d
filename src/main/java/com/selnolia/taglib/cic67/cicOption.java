/*
 * Builds an OptionModel from its attributes and its trimmed body text, and hands the model to the
 * enclosing cicSelect at end of tag. It writes nothing to the page itself; the select renders the
 * option.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;

public class cicOption extends cicHTMLTag
{   
    protected OptionModel optionModel = new OptionModel();
    
    
    protected void init() {}
    
    protected void reset()
    {
        super.reset();
        optionModel = new OptionModel();
    }
    
    public void setLabel(String label)
    {
        optionModel.setLabel(label);
    }
    
    public void setSelected(String selected)
    {
        optionModel.setSelected(selected);
    }
    
    public void setValue(String value)
    {
        optionModel.setValue(value);
    }
    
    public void setDisabled(String disabled)
    {
        optionModel.setDisabled(disabled);
    }
    
    public int doStartTag() throws JspException
    {
        return super.doStartTag();    
    }
    
    public int doEndTag() throws JspException
    {   
        try
        {       
            cicSelect selectBox = (cicSelect)getParent();
            selectBox.addOption(optionModel);            
            // Installing a new model after the handover keeps later uses of this handler from
            // changing the option the select already holds.
            reset();
            return super.doEndTag();
        }
        catch(Exception e)
        {            
            throw new JspException(e);
        }
    }    
    
    public int doAfterBody() throws JspException
    {
        BodyContent body = getBodyContent();  
        // Body text is trimmed, so "  Red  " is stored as "Red". The buffer is then emptied.
        String text = body.getString().trim();
        optionModel.setText(text);
        body.clearBody();

        return SKIP_BODY;
    }
}
