/* Stand-in for the payment gateway's result listener (not served by any registry here). */
package com.razorpay;

public interface PaymentResultListener {

    /**
     * Never called by this Checkout.
     */
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String response);
}
