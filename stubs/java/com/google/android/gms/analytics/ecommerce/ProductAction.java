/* Stand-in for the analytics product action (not served by any registry here). */
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {

    /**
     * Action dropped.
     */
    public ProductAction(String action) {
    }
}
