/*
 * Holds the common HTML attributes of a tag as strings and turns them into attribute text. Each
 * setter stores its value, and each matching getter returns a fragment such as " title='Save'"
 * with a leading space, or an empty string when the value is null or only whitespace. toString
 * joins those fragments in a fixed order, so its result can be placed straight into an opening
 * HTML tag. reset clears every field back to null.
 */
package com.selnolia.taglib.cic67;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class cicHTMLTag 
	extends BodyTagSupport 

{
	/**
	 * This field hides TagSupport's id field, and getId below overrides TagSupport.getId, so
	 * callers receive the attribute fragment rather than the bare id.
	 */
	protected String id = null;
	protected String cssClass = null;
	protected String title = null;
	protected String style = null;
	protected String dir = null;
	protected String lang = null;
	protected String xmlLang = null;
	protected String tabindex = null;
	protected String accesskey = null;
	protected String onfocus = null;
	protected String onblur = null;
	protected String onselect = null;
	protected String onchange = null;
	protected String onclick = null;
	protected String ondblclick = null;
	protected String onmousedown = null;
	protected String onmouseup = null;
	protected String onmouseover = null;
	protected String onmousemove = null;
	protected String onmouseout = null;
	protected String onkeypress = null;
	protected String onkeydown = null;
	protected String onkeyup = null;
	/**
	 * Raw extra attribute text, added to the end of toString output as given.
	 */
	protected String attributes = null;
	/**
	 * This field and displayAsText are stored and returned unchanged and are never part of
	 * toString.
	 */
	protected String ignore = null;
	protected String displayAsText = null;

	/**
	 * Left empty; reset is what clears the fields.
	 */
	protected void init() {}
	/**
	 * After this runs, every fragment getter returns "" and toString returns an empty string.
	 */
	protected void reset()
	{
		id = null;
		cssClass = null;
		title = null;
		style = null;
		dir = null;
		lang = null;
		xmlLang = null;
		tabindex = null;
		accesskey = null;
		onfocus = null;
		onblur = null;
		onselect = null;
		onchange = null;
		onclick = null;
		ondblclick = null;
		onmousedown = null;
		onmouseup = null;
		onmouseover = null;
		onmousemove = null;
		onmouseout = null;
		onkeypress = null;
		onkeydown = null;
		onkeyup = null;
		attributes = null;
		ignore = null;
		displayAsText = null;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		// A value of "  " counts as empty and yields "", while "main" yields " id='main'".
		if (id == null || id.trim().length() == 0)
			return "";
		else
			return " id='" + id + "'";
	}

	/**
	 * The css attribute is stored in cssClass and rendered under the HTML name class, so css "x"
	 * gives " class='x'".
	 */
	public void setCss(String cssClass) {
		this.cssClass = cssClass;
	}

	public String getCss() {
		if (cssClass == null || cssClass.trim().length() == 0)
			return "";
		else
			return " class='" + cssClass + "'";
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		if (title == null || title.trim().length() == 0)
			return "";
		else
			return " title='" + title + "'";
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * A style value is inserted whole, so "color:red; width:10px" becomes " style='color:red;
	 * width:10px'".
	 */
	public String getStyle() {
		if (style == null || style.trim().length() == 0)
			return "";
		else
			return " style='" + style + "'";
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getDir() {
		// dir is not checked against any set of values; any non-blank text is rendered.
		if (dir == null || dir.trim().length() == 0)
			return "";
		else
			return " dir='" + dir + "'";
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getLang() {
		if (lang == null || lang.trim().length() == 0)
			return "";
		else
			return " lang='" + lang + "'";
	}

	/**
	 * The setter is named xmllang but fills xmlLang, which renders under the attribute name
	 * xml:lang.
	 */
	public void setXmllang(String lang) {
		this.xmlLang = lang;
	}

	public String getXmllang() {
		if (xmlLang == null || xmlLang.trim().length() == 0)
			return "";
		else
			return " xml:lang='" + xmlLang + "'";
	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
	}

	public String getTabindex() {
		// The tabindex is kept as text and not checked as a number; "3" yields " tabindex='3'".
		if (tabindex == null || tabindex.trim().length() == 0)
			return "";
		else
			return " tabindex='" + tabindex + "'";
	}

	public void setAccesskey(String accesskey) {
		this.accesskey = accesskey;
	}

	public String getAccesskey() {
		if (accesskey == null || accesskey.trim().length() == 0)
			return "";
		else
			return " accesskey='" + accesskey + "'";
	}

	/**
	 * Each event-handler pair below follows the same rule, with the script text placed inside
	 * single quotes.
	 */
	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}

	/**
	 * For onfocus "check()" this yields " onfocus='check()'".
	 */
	public String getOnfocus() {
		if (onfocus == null || onfocus.trim().length() == 0)
			return "";
		else
			return " onfocus='" + onfocus + "'";
	}

	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}

	public String getOnblur() {
		if (onblur == null || onblur.trim().length() == 0)
			return "";
		else
			return " onblur='" + onblur + "'";
	}

	public void setOnselect(String onselect) {
		this.onselect = onselect;
	}

	public String getOnselect() {
		if (onselect == null || onselect.trim().length() == 0)
			return "";
		else
			return " onselect='" + onselect + "'";
	}

	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}

	public String getOnchange() {
		if (onchange == null || onchange.trim().length() == 0)
			return "";
		else
			return " onchange='" + onchange + "'";
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getOnclick() {
		if (onclick == null || onclick.trim().length() == 0)
			return "";
		else
			return " onclick='" + onclick + "'";
	}

	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}

	public String getOndblclick() {
		if (ondblclick == null || ondblclick.trim().length() == 0)
			return "";
		else
			return " ondblclick='" + ondblclick + "'";
	}

	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	public String getOnmousedown() {
		if (onmousedown == null || onmousedown.trim().length() == 0)
			return "";
		else
			return " onmousedown='" + onmousedown + "'";
	}

	public void setOnmouseup(String onmouseup) {
		this.onmouseup = onmouseup;
	}

	public String getOnmouseup() {
		if (onmouseup == null || onmouseup.trim().length() == 0)
			return "";
		else
			return " onmouseup='" + onmouseup + "'";
	}

	public void setOnmouseover(String onmouseover) {
		this.onmouseover = onmouseover;
	}

	public String getOnmouseover() {
		if (onmouseover == null || onmouseover.trim().length() == 0)
			return "";
		else
			return " onmouseover='" + onmouseover + "'";
	}

	public void setOnmousemove(String onmousemove) {
		this.onmousemove = onmousemove;
	}

	public String getOnmousemove() {
		if (onmousemove == null || onmousemove.trim().length() == 0)
			return "";
		else
			return " onmousemove='" + onmousemove + "'";
	}

	public void setOnmouseout(String onmouseout) {
		this.onmouseout = onmouseout;
	}

	public String getOnmouseout() {
		if (onmouseout == null || onmouseout.trim().length() == 0)
			return "";
		else
			return " onmouseout='" + onmouseout + "'";
	}

	public void setOnkeypress(String onkeypress) {
		this.onkeypress = onkeypress;
	}

	public String getOnkeypress() {
		if (onkeypress == null || onkeypress.trim().length() == 0)
			return "";
		else
			return " onkeypress='" + onkeypress + "'";
	}

	public void setOnkeydown(String onkeydown) {
		this.onkeydown = onkeydown;
	}

	public String getOnkeydown() {
		if (onkeydown == null || onkeydown.trim().length() == 0)
			return "";
		else
			return " onkeydown='" + onkeydown + "'";
	}

	public void setOnkeyup(String onkeyup) {
		this.onkeyup = onkeyup;
	}

	public String getOnkeyup() {
		if (onkeyup == null || onkeyup.trim().length() == 0)
			return "";
		else
			return " onkeyup='" + onkeyup + "'";
	}

	/**
	 * A later call replaces any earlier text rather than adding to it.
	 */
	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	/**
	 * Unlike the other getters, this adds no leading space or quotes, so the stored text must
	 * bring its own spacing, for example " data-x='1'".
	 */
	public String getAttributes() {
		if (attributes == null || attributes.trim().length() == 0)
			return "";
		else
			return attributes;
	}

	public void setIgnore(String ignore) {
		this.ignore = ignore;
	}

	/**
	 * Returns the raw value, possibly null, not a fragment.
	 */
	public String getIgnore() {
		return ignore;
	}

	public void setDisplayastext(String displayAsText) {
		this.displayAsText = displayAsText;
	}

	/**
	 * Returned as stored, null included.
	 */
	public String getDisplayastext() {
		return displayAsText;
	}

	/**
	 * For id "main", css "x" and all else null, the result is " id='main' class='x'"; attributes
	 * text comes last, after onkeyup.
	 */
	public String toString() {
		return getId() + getCss() + getTitle() + getStyle() + getDir()
			+ getLang() + getXmllang() + getTabindex() + getAccesskey()
			+ getOnfocus() + getOnblur() + getOnselect() + getOnchange()
			+ getOnclick() + getOndblclick() +  getOnmousedown()
			+ getOnmouseup() + getOnmouseover() + getOnmousemove() + getOnmouseout() + getOnkeypress()
			+ getOnkeydown() + getOnkeyup() + getAttributes();
	}
}
