/*
 * Stand-in for the analytics hit builders (not served by any registry here): each builder keeps
 * nothing and builds an empty hit.
 */
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    @SuppressWarnings("unchecked")
    public static class HitBuilder<T extends HitBuilder<T>> {

        /**
         * Always an empty map, while the library's build returns the fields set on the builder.
         */
        public Map<String, String> build() {
            return new HashMap<>();
        }

        /**
         * This and every setter below drop their argument and only return the builder.
         */
        public T addProduct(Product product) {
            return (T) this;
        }

        public T setProductAction(ProductAction action) {
            return (T) this;
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    }

    public static class SocialBuilder extends HitBuilder<SocialBuilder> {

        public SocialBuilder setNetwork(String network) {
            return this;
        }

        public SocialBuilder setAction(String action) {
            return this;
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        public EventBuilder setValue(long value) {
            return this;
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {

        public ExceptionBuilder setDescription(String description) {
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return this;
        }
    }

    public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {

        public TransactionBuilder setTransactionId(String id) {
            return this;
        }

        public TransactionBuilder setAffiliation(String affiliation) {
            return this;
        }

        public TransactionBuilder setRevenue(double revenue) {
            return this;
        }

        public TransactionBuilder setTax(double tax) {
            return this;
        }

        public TransactionBuilder setShipping(double shipping) {
            return this;
        }

        public TransactionBuilder setCurrencyCode(String code) {
            return this;
        }
    }

    public static class ItemBuilder extends HitBuilder<ItemBuilder> {

        public ItemBuilder setTransactionId(String id) {
            return this;
        }

        public ItemBuilder setName(String name) {
            return this;
        }

        public ItemBuilder setSku(String sku) {
            return this;
        }

        public ItemBuilder setCategory(String category) {
            return this;
        }

        public ItemBuilder setPrice(double price) {
            return this;
        }

        public ItemBuilder setQuantity(long quantity) {
            return this;
        }

        public ItemBuilder setCurrencyCode(String code) {
            return this;
        }
    }
}
