/*
 * Checks the commerce tags on commerce.jsp, which is fetched once into page when the class starts
 * and sliced into fragments by id with ExampleWebApp.element. Each test compares either a whole
 * fragment or, where only part of the output is fixed, a prefix or a substring of it.
 */
package com.selnolia.taglib;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import static com.selnolia.taglib.ExampleWebApp.element;
import static org.junit.Assert.*;

/** The cic67 commerce tags on example/webapp/pages/commerce.jsp, each with the view of its message type. */
public class CommerceTagsTest {

  /**
   * As a class rule the server starts before load and stops after the last test.
   */
  @ClassRule
  public static ExampleWebApp webApp = new ExampleWebApp();

  static String page;

  @BeforeClass
  public static void load() throws Exception {
    page = webApp.get("/pages/commerce.jsp");
  }

  @Test
  public void workspaceShowsItsColumnsItemsAndCommands() {
    // The onclick scripts show single quotes as &#39;, and only the Remove button sets operation
    // before submitting the form.
    assertEquals("<table class=\"workspace\"><tr><th>Item</th><th>Qty</th></tr><tr><td>Blue Mug</td><td>3</td></tr>"
        + "<tr><td>Red Plate</td><td>1</td></tr></table><p class=\"commands\">"
        + "<input type=\"button\" value=\"Remove\" onclick=\"this.form.action=&#39;commerce.jsp&#39;;"
        + "this.form.operation.value=&#39;remove&#39;;this.form.submit();\"/>"
        + "<input type=\"submit\" value=\"Order\" onclick=\"this.form.action=&#39;commerce.jsp&#39;;this.form.submit();\"/></p>",
        element(page, "workspace"));
    assertEquals("<table class=\"products\"><tr><th>Product</th></tr>\n<tr><td>Green Bowl</td></tr>\n</table>", element(page, "workspaceView"));
    // Only the second tab carries the active class.
    assertEquals("<ul class=\"tabs edit\"><li>Cart</li><li class=\"active\">Orders</li><li>Quotes</li></ul>", element(page, "tabs"));
    assertTrue(element(page, "workspaceSearch").startsWith(
        "<form class=\"workspaceSearch\" method=\"post\"><label>Order <input type=\"number\" name=\"order\" min=\"0\"/></label>"));
  }

  @Test
  public void productListShowsItsProductsAndAlignedCommands() {
    String list = element(page, "productList");
    assertTrue(list, list.startsWith("<table class=\"productList\"><tr><th>Product</th><th>Price</th></tr>"
        + "<tr><td>Green Bowl</td><td>9 EUR</td></tr>"));
    // The command must appear somewhere in the list, floated to the right.
    assertTrue(list, list.contains("<span class=\"command\" style=\"float: right\"><input type=\"button\" value=\"Add to cart\""));
  }

  @Test
  public void advancedSearchWidgetsShowTheirFields() {
    assertEquals("<fieldset class=\"advancedSearch\"><legend>Find orders</legend><label>Number <input type=\"text\" name=\"number\"/>"
        + "</label><label>Status <select name=\"status\"><option>Open</option><option>Shipped</option></select></label>"
        + "<input type=\"button\" value=\"Reset\" onclick=\"resetSearch()\"/></fieldset>", element(page, "advancedSearch"));
    // The date range is two date inputs separated by " - " inside a single label.
    assertEquals("<fieldset class=\"advancedSearchDates\"><legend>Dates</legend><label>Created <input type=\"date\" name=\"createdFrom\"/>"
        + " - <input type=\"date\" name=\"createdTo\"/></label><input type=\"button\" value=\"Reset\" onclick=\"resetDates()\"/></fieldset>",
        element(page, "advancedSearchDates"));
  }

}
