/*
 * Checks the HTML that cic.jsp renders in the example web app, fetching the page once into the
 * static page field before any test runs and pulling out each fragment by its id through
 * ExampleWebApp.element. Most checks compare a whole fragment exactly, so a change in attribute
 * order, whitespace or the newlines between child elements breaks them. The date, select, banner
 * and quick search checks only look for prefixes or substrings, so the rest of those outputs may
 * vary without failing.
 */
package com.selnolia.taglib;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import static com.selnolia.taglib.ExampleWebApp.element;
import static org.junit.Assert.*;

/** The cic component tags and the cmgt text tags on example/webapp/pages/cic.jsp. */
public class CicTagsTest {

  /**
   * As a class rule the server runs from before load until after the last test.
   */
  @ClassRule
  public static ExampleWebApp webApp = new ExampleWebApp();

  /**
   * Shared by all tests and set only by load.
   */
  static String page;

  @BeforeClass
  public static void load() throws Exception {
    page = webApp.get("/pages/cic.jsp");
  }

  @Test
  public void containersAndTextComponentsRenderTheirTree() {
    assertEquals("<div id=\"box\" align=\"center\" class=\"panel\"><span>inside</span></div>", element(page, "div"));
    assertEquals("<span id=\"name\" class=\"name\">Blue Mug</span>|3", element(page, "span"));
    // Each list item sits on its own line, and the last item shows the product name HTML-escaped.
    assertEquals("<ul id=\"list\">\n<li>first</li>\n<li>red</li>\n<li>green</li>\n<li>blue</li>\n<li>Red &lt;Plate&gt;</li>\n</ul>", element(page, "ul"));
    assertEquals("<img alt=\"calendar\" src=\"../images/calendar.gif\" hspace=\"2\" vspace=\"3\"></img>", element(page, "img"));
    assertEquals("Red &lt;Plate&gt; costs 12.5", element(page, "expression"));
  }

  @Test
  public void inputsAndSelectsRenderAsControlsOrText() {
    assertEquals("<input size=\"3\" id=\"qty\" type=\"text\" name=\"qty\" value=\"3\"></input>"
        + "<input checked id=\"ok\" type=\"checkbox\" name=\"ok\"></input><span id=\"shown\">Blue Mug</span>", element(page, "input"));
    String date = element(page, "inputDate");
    assertTrue(date, date.contains("<img src=\"../images/calendar.gif\" class=\"icon\"></img>"));
    assertTrue(date, date.contains("<input name=\"shipYear\" id=\"shipYear\" type=\"hidden\"></input>"));
    String select = element(page, "select");
    assertTrue(select, select.contains("<option label=\"None\" value=\"none\">None</option>"));
    assertTrue(select, select.contains("<option selected label=\"Color blue\" value=\"blue\">Color blue</option>"));
    // The second option has an empty label and text yet still carries its index 1 as the value.
    assertEquals("<select name=\"sku\">\n<option label=\"Red &lt;Plate&gt;\" value=\"0\">Red &lt;Plate&gt;</option>\n"
        + "<option label=\"\" value=\"1\"></option>\n</select>", element(page, "selectCatalog"));
    assertEquals("<span>green</span>", element(page, "selectText"));
  }

  @Test
  public void tableRendersAHeaderARowAnObjectAndAFooter() throws Exception {
    // Header, two object rows and the footer all come out of one table element, with a newline
    // after each cell and the row cells keeping their own abbr, scope and align attributes.
    assertEquals("<table border=\"1\" id=\"products\"><tr><td><span>Name</span></td>\n<td><span>Count</span></td>\n</tr>"
        + "<tr><td abbr=\"n\" scope=\"row\">Blue Mug</td>\n<td align=\"right\">3</td>\n</tr>"
        + "<tr><td abbr=\"n\" scope=\"row\">Red &lt;Plate&gt;</td>\n<td align=\"right\">0</td>\n</tr>"
        + "<tr><td colspan=\"2\"><span>2 products</span></td>\n</tr></table>", element(page, "table"));
  }

  @Test
  public void viewsOfBannerQuickSearchComponentAndTableShell() throws Exception {
    String banner = element(page, "banner");
    assertTrue(banner, banner.startsWith("<div><h1>Selnolia shop</h1> <a href=\"index.jsp"));
    // The banner must link to help.jsp with topic=cart and must not contain logout.
    assertTrue(banner, banner.contains("help.jsp") && banner.contains("topic=cart") && !banner.contains("logout"));
    String search = element(page, "quickSearch");
    assertTrue(search, search.contains("<span class=\"title\">Find</span>\n<label>SKU <input type=\"text\" name=\"sku\"/></label>"));
    assertTrue(search, search.contains("<input type=\"hidden\" name=\"store\" value=\"7\"/>"));
    assertEquals("<span class=\"component\">component view</span>", element(page, "component"));
    assertEquals("<table class=\"shell\" width=\"300\"><caption>Totals</caption><tr><td>\n<span>shell body</span></td></tr></table>",
        element(page, "tableShell"));
    // The link's query carries the name URL-encoded, with its space written as '+'.
    assertEquals("Blue Mug (no color)<a href=\"shop?cmd=view&name=Blue+Mug&sku=B1\" target=\"_top\">3</a>", element(page, "container"));
  }

  @Test
  public void textTagTakesTheAdaptersTextWithItsParameters() {
    // A text filled with a parameter and a default text, joined by '|'.
    assertEquals("Hello Blue Mug|Default text", element(page, "text"));
  }

}
