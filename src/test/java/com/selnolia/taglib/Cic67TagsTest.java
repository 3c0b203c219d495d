/*
 * Starts the example web app once for the class, fetches the cic67 page once and checks its
 * rendered HTML against fixed strings. load splits the table element into rows at each "</tr>\n",
 * and cell cuts one row at its td or th tags, so the table tests read cells by row and column
 * index from the shared static page and rows fields. Other checks take whole elements by id
 * through ExampleWebApp.element. All tests rely on load having filled both fields first, which
 * @BeforeClass ensures.
 */
package com.selnolia.taglib;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import static com.selnolia.taglib.ExampleWebApp.element;
import static org.junit.Assert.*;

/** The cic67 tags and its cmgt set on example/webapp/pages/cic67.jsp, with the views of views/. */
public class Cic67TagsTest {

  /**
   * As a class rule the server starts before load and stops after the last test, so every test
   * shares one server and one fetched page.
   */
  @ClassRule
  public static ExampleWebApp webApp = new ExampleWebApp();

  /**
   * Set once by load and only read afterwards by the tests.
   */
  static String page;
  static String[] rows;

  @BeforeClass
  public static void load() throws Exception {
    page = webApp.get("/pages/cic67.jsp");
    // Splitting at "</tr>\n" removes the closing tag and the newline, so rows[0] is the header and
    // the last piece is whatever follows the final row break.
    rows = element(page, "table").split("</tr>\n");
  }

  private static String cell(int row, int column) {
    // Splitting at the opening td or th tag leaves the text before the first cell at index 0,
    // hence column + 1; the trailing closing tag is then removed. For example
    // "<tr><td>a</td><td>b</td>" splits into "<tr>", "a</td>", "b</td>", so column 1 returns "b".
    return rows[row].split("<t[dh]>")[column + 1].replaceAll("</t[dh]>$", "").trim();
  }

  @Test
  public void tableViewFormatsEachRowThroughTheColumns() {
    assertEquals("<table class=\"products\"><tr><th>Name</th><th>Origin</th><th>Label</th><th>Date</th><th>Pick</th><th>Sep</th>"
        + "<th>Icon</th><th>Callout</th><th>Stock</th><th>Test</th><th>Link</th><th>Script</th>", rows[0]);
    // The header, two product rows and the remainder after the last row break.
    assertEquals(4, rows.length);
    assertEquals("Red &lt;Plate&gt;", cell(2, 0));
  }

  @Test
  public void formattersOfTheColumns() {
    assertEquals("n/a", cell(1, 1));
    assertEquals("Blue Mug x3", cell(1, 2));
    assertEquals("23.12.2026", cell(1, 3));
    assertEquals("20.12.2026", cell(2, 3));
    // The checkbox value shows the product name HTML-escaped, and only the row 1 checkbox is
    // expected to carry checked.
    assertEquals("<input name=\"sel0\" type='checkbox' value='Red &lt;Plate&gt;'      />", cell(2, 4));
    assertTrue(cell(1, 4).contains(" checked "));
    assertEquals(",,&nbsp;&nbsp;,&nbsp;", cell(1, 5));
    assertEquals("<img src=\"../images/calendar.gif\" border=\"0\">", cell(1, 6));
    assertEquals("", cell(2, 6));
    assertEquals("<em data-form=\"order\">0 left</em>", cell(2, 7));
  }

  @Test
  public void conditionsAndLinks() {
    assertEquals("text before a callout comes first", "in stock:<em data-form=\"stock\">3 left</em>", cell(1, 8));
    assertEquals("sold out", cell(2, 8));
    assertEquals("mug", cell(1, 9));
    assertEquals("", cell(2, 9));
    assertEquals("<a href=\"shop?cmd=view&ref=2026-3&sku=B1\" target=\"_top\">Blue Mug</a>", cell(1, 10));
    // The single quote in the third argument is escaped with a backslash in the page, written as
    // two backslashes in the Java literal.
    assertEquals("<a href=\"javascript:pick('first','0','o\\'clock');\">pick</a>", cell(2, 11));
  }

  @Test
  public void controlsShellAndMiniSearch() {
    // Each control and its text form are joined by '|' inside one element.
    assertEquals("<input type='text' value='a&#39;b' size='5' name='q'>|<span class='v'></span>", element(page, "input"));
    assertEquals("<select name='color'><option value='r'>Red</option><option selected value='g'>Green</option></select>"
        + "|<span>Green</span>", element(page, "select"));
    assertEquals("<img class='icon' src='../images/calendar.gif' alt='calendar'>", element(page, "img"));
    assertEquals("<table class=\"shell\" width=\"200\"><caption>Totals</caption><tr><td>\n"
        + "<input type='hidden' value='19.5' name='total'></td></tr></table>", element(page, "tableShell"));
    String search = element(page, "miniSearch");
    assertTrue(search, search.startsWith("<form class=\"miniSearch\" method=\"post\"><label>SKU <input type=\"text\" name=\"sku\"/></label>"
        + "<label>Quantity <input type=\"number\" name=\"qty\"/></label> <a href=\"search.jsp"));
  }

  @Test
  public void cmgtSetOfCic67() {
    assertEquals("[0:red][1:green]", element(page, "cmgtList"));
    assertEquals("[S][M]|[5]", element(page, "cmgtListCollections"));
    assertEquals("many", element(page, "cmgtIf"));
    assertEquals("blue", element(page, "cmgtIfResource"));
    assertEquals("a&lt;b&gt;|it\\'s", element(page, "cmgtEncode"));
    assertEquals("shop?cmd=list&page=2", element(page, "cmgtLink"));
    assertEquals("Hello Ann", element(page, "cmgtText"));
    assertEquals("none|3|color: blue", element(page, "cmgtGet"));
    assertEquals("<frame src=\"index.jsp\" name=\"main\">", element(page, "cmgtFrame"));
    assertEquals("<span class=\"weather\">Weather in Rome, unit F, height 60</span>", element(page, "cmgtWidget"));
  }

}
