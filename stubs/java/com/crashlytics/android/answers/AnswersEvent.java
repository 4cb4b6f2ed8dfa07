/*
 * Stand-in for the analytics service's events (not served by any registry here): the values put
 * into an event are dropped.
 */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

@SuppressWarnings("unchecked")
public abstract class AnswersEvent<T extends AnswersEvent<T>> {

    /**
     * Every put method drops its value and returns this event; the library's events store values
     * to report when logged.
     */
    public T putItemPrice(BigDecimal price) {
        return (T) this;
    }

    public T putTotalPrice(BigDecimal price) {
        return (T) this;
    }

    public T putCurrency(Currency currency) {
        return (T) this;
    }

    public T putItemName(String name) {
        return (T) this;
    }

    public T putItemType(String type) {
        return (T) this;
    }

    public T putItemId(String id) {
        return (T) this;
    }

    public T putItemCount(int count) {
        return (T) this;
    }

    public T putSuccess(boolean success) {
        return (T) this;
    }

    public T putMethod(String method) {
        return (T) this;
    }

    public T putContentName(String name) {
        return (T) this;
    }

    public T putContentType(String type) {
        return (T) this;
    }

    public T putContentId(String id) {
        return (T) this;
    }
}
