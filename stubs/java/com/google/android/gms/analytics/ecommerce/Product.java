/* Stand-in for the analytics product (not served by any registry here): keeps nothing. */
package com.google.android.gms.analytics.ecommerce;

public class Product {

    /**
     * Setters keep nothing, unlike the library's Product.
     */
    public Product setId(String id) {
        return this;
    }

    public Product setName(String name) {
        return this;
    }

    public Product setCategory(String category) {
        return this;
    }

    public Product setBrand(String brand) {
        return this;
    }

    public Product setPosition(int position) {
        return this;
    }
}
