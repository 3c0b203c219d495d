/*
 * Renders a data-driven table. No markup is written at start, and children are skipped in the
 * normal rendering pass. Instead, renderEnd includes the JSP named by the component's jsp
 * property, which can reach this renderer through the request attribute renderer. getRows turns
 * the result of the datasourceRef expression into a list, and renderColumns exposes one row to the
 * children before rendering them.
 */
package com.selnolia.taglib.cic.renderer;

import com.selnolia.taglib.cic.ExpressionModel;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class cicTableRenderer extends cicRenderer {

    @Override
    public void renderStart() throws IOException {
    }

    /**
     * 
     * Overload the renderChildren for the tableRenderer because depending
     * upon the datasource, our rows may or may not repeat depending upon
     * how many rows there are.  The rows are rendered through renderColumns.
     * 
     */
    @Override
    public void renderChildren() throws IOException {
    }

    @Override
    public void renderEnd() throws IOException {
        super.renderUsingJsp();
    }


    public ArrayList getRows() {
        ArrayList rows = new ArrayList();
        // A Collection or Iterator is copied element by element and an array of any element type
        // is read through reflection; null or any other type yields an empty list.
        ExpressionModel model = new ExpressionModel(pageContext);
        model.setExpression(component.getProperty("datasourceRef"));
        Object o = model.format();
        if (o != null) {
            if (o instanceof Collection) {
                Collection c = (Collection) o;
                Iterator iter = c.iterator();
                while (iter.hasNext()) {
                    rows.add(iter.next());
                }
            } else if (o instanceof Iterator) {
                Iterator iter = (Iterator) o;
                while (iter.hasNext()) {
                    rows.add(iter.next());
                }
            } else if (o.getClass().isArray()) {
                for (int i=0; i < Array.getLength(o); i++) {
                    rows.add(Array.get(o, i));
                }
            }
        }
        return rows;
    }

    public void renderColumns(int rowIndex, Object row) throws IOException {
        String var = component.getEvaluatedProperty("var");
        // The row is stored under the name held in the var property and its index under
        // cic_row_index, so children evaluated during rendering see this row; each call overwrites
        // the previous row's attributes.
        pageContext.getRequest().setAttribute(var, row);
        pageContext.getRequest().setAttribute("cic_row_index", new Integer(rowIndex));
        super.renderChildren();
    }


}
