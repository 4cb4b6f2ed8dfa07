/*
 * Stand-in for the analytics service's event logger (not served by any registry here): it
 * records nothing.
 */
package com.crashlytics.android.answers;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Each log method ignores its event, where the library's sends it to the service.
     */
    public void logAddToCart(AddToCartEvent event) {
    }

    public void logContentView(ContentViewEvent event) {
    }

    public void logLevelEnd(LevelEndEvent event) {
    }

    public void logLevelStart(LevelStartEvent event) {
    }

    public void logPurchase(PurchaseEvent event) {
    }

    public void logShare(ShareEvent event) {
    }

    public void logStartCheckout(StartCheckoutEvent event) {
    }
}
