/*
 * Checks the cmgt tags and functions as rendered on cmgt.jsp, which is loaded once into page
 * before the tests and read fragment by fragment with ExampleWebApp.element. One test fetches the
 * page again under a Turkish default locale and restores the previous default in a finally block,
 * so the other tests in the same JVM keep the original locale.
 */
package com.selnolia.taglib;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import static com.selnolia.taglib.ExampleWebApp.element;
import static org.junit.Assert.*;

/** The cmgt tags and functions on example/webapp/cmgt.jsp, through the example ModuleAdapter. */
public class CmgtTagsTest {

  @ClassRule
  public static ExampleWebApp webApp = new ExampleWebApp();

  static String page;

  @BeforeClass
  public static void load() throws Exception {
    page = webApp.get("/cmgt.jsp");
  }

  @Test
  public void encodeTagEncodesHtmlJavaScriptAndURLs() throws Exception {
    assertEquals("a &lt;b&gt; &amp; c", element(page, "encodeHtml"));
    assertEquals("a&nbsp;b", element(page, "encodeSpace"));
    assertEquals("it\\'s \\\"x\\\"", element(page, "encodeJs"));
    // The URL may carry a jsessionid path parameter and ends with an _xsid value that varies, so a
    // pattern is matched rather than a fixed string.
    assertTrue(element(page, "encodeUrl").matches("cmgt.jsp(;jsessionid=[^?]+)?\\?x=1&_xsid=[a-z0-9]+"));
    Locale locale = Locale.getDefault();
    Locale.setDefault(new Locale("tr", "TR"));
    try {
      assertEquals("the type is read the same in a Turkish locale", "it\\'s \\\"x\\\"", element(webApp.get("/cmgt.jsp"), "encodeJs"));
    } finally {
      // Restoring in finally keeps the Turkish default from leaking into later tests even when the
      // assertion fails.
      Locale.setDefault(locale);
    }
  }

  @Test
  public void linkTagBuildsTheAdaptersLinkWithItsBody() {
    assertEquals("shop?cmd=view&id=7", element(page, "link"));
    assertEquals("shop?cmd=list", element(page, "linkNoBody"));
  }

  @Test
  public void listTagIteratesArraysVectorsHashtablesAndEnumerations() {
    assertEquals("[0:blue][1:mug][2:<xl>]", element(page, "listArray"));
    assertEquals("[v1][v2]", element(page, "listVector"));
    assertEquals("[h1]", element(page, "listHashtable"));
    assertEquals("[e1][e2]", element(page, "listEnumeration"));
  }

  @Test
  public void ifTagsTestProperties() {
    // Runs of whitespace are collapsed to single spaces so the check ignores the page's line
    // layout.
    assertEquals("defined undefined true eq ne gt", element(page, "if").replaceAll("\\s+", " "));
    assertEquals("blueno size", element(page, "ifResource"));
  }

  @Test
  public void getTagsPrintAttributesPropertiesAndResources() {
    assertEquals("[v1, v2]|none", element(page, "getAttribute"));
    assertEquals("3", element(page, "getProperty"));
    assertEquals("color: blue|The color of Blue Mug <XL>", element(page, "getResource"));
    assertEquals("<frame src=\"index.jsp\" name=\"content\">", element(page, "frame"));
  }

  @Test
  public void widgetShowsItsViewWithTheBodyParametersOrAPlaceholder() {
    assertEquals("<span class=\"weather\">Weather in Paris Nord, unit C, height 120</span>", element(page, "widget"));
    // Only the start of the placeholder table is fixed.
    assertTrue(element(page, "widgetError").startsWith("<table border=\"0\" width=\"500\""));
  }

  @Test
  public void functionsGiveTheAdaptersResults() {
    assertEquals("3|Blue Mug &lt;XL&gt;|it\\'s|empty|abc...|€12.50|€12.50|12.50|USD|Wholesale|Open|2026/12/24"
        + "|************1111|shop?cmd=view&id=1|a+b%26c|Selnolia shop|a|true|abc   |abc   |x\\'y", element(page, "functions"));
  }

}
