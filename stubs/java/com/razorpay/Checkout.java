/*
 * Stand-in for the payment gateway's checkout (not served by any registry here). No payment can
 * be made: open always answers unpaid, through onPaymentError of the activity that opened it.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    public static void preload(Context context) {
    }

    public void setImage(int drawableRes) {
    }

    /**
     * Ignores options and shows nothing; the error is posted later to the main thread.
     */
    public void open(final Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not completed");
                }
            });
        }
    }
}
