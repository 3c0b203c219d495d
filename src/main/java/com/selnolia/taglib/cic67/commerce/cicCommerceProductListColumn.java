/*
 * Column tag whose column model is a CommerceProductListColumnModel, adding the minor and coupon
 * visibility attributes to the generic column tag.
 */
package com.selnolia.taglib.cic67.commerce;

import com.selnolia.taglib.cic67.cicColumn;

public class cicCommerceProductListColumn extends cicColumn {

    public cicCommerceProductListColumn() {
       super();
    }

    /**
     * The cast relies on init having installed a CommerceProductListColumnModel.
     */
    public void setShowInMinor(boolean showInMinor) {
       ((CommerceProductListColumnModel)column).setShowInMinor(showInMinor);
    }

    public void setShowInCoupon(boolean showInCoupon) {
       ((CommerceProductListColumnModel)column).setShowInCoupon(showInCoupon);
    }

    protected void init() {
        column= null;
        column = new CommerceProductListColumnModel();
    }

}
