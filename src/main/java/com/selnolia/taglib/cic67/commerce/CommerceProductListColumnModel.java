/*
 * Extends the generic column model with two visibility flags for a commerce product list, both
 * true until set otherwise; title, width and sortable go to the parent constructor.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.ColumnModel;

public class CommerceProductListColumnModel extends ColumnModel {

    protected boolean showInMinor = true;
    protected boolean showInCoupon = true;

    public CommerceProductListColumnModel(String title, String width, boolean sortable) {
        super(title, width, sortable);
    }

    public CommerceProductListColumnModel() {
        super();
    }

    public boolean showInMinor() {
        return showInMinor;
    }

    public void setShowInMinor(boolean showInMinor) {
        this.showInMinor = showInMinor;
    }

    public boolean getShowInCoupon() {
        return showInCoupon;
    }

    public void setShowInCoupon(boolean showInCoupon) {
        this.showInCoupon = showInCoupon;
    }

}
