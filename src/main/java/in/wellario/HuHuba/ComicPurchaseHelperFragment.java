/*
 * Runs one comic purchase as a headless fragment. On creation it reads the comic's details from
 * its arguments, opens the Razorpay checkout, and gets the result through the
 * PaymentResultListener callbacks. A successful payment is then confirmed by posting the amount,
 * order, SKU and payment id to the store's authentication endpoint through the shared Volley
 * queue, and a confirmed result hands the download path to the host activity. Failures show a
 * dialog whose Retry or Cancel button reports a fixed marker string through the same
 * onPurchaseComplete call, so the host must tell those markers apart from a real path.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.FacebookSdk;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import in.wellario.util.PrefUtils;
import in.wellario.util.Track;
import in.wellario.util.VolleyManager;

import org.json.JSONException;
import org.json.JSONObject;

import static in.wellario.util.LogUtils.LOGD;
import static in.wellario.util.LogUtils.LOGE;
import static in.wellario.util.LogUtils.makeLogTag;

public class ComicPurchaseHelperFragment extends Fragment implements PaymentResultListener {

    private static final String TRANSACTION_ERROR = "TransactionError";
    private static final String TAG = makeLogTag(ComicPurchaseHelperFragment.class);
    public static String ARG_FRAGMENT_CURRENTCOMIC = "CURRENTCOMIC";
    /**
     * Host activity, set in onAttach; success, retry and cancel are all reported through it.
     */
    OnPurchaseCompleteListener mCallback;
    /**
     * Activity context captured in onCreate; toasts, dialogs and the request queue all use it.
     */
    private Context context;
    private String comicPrice;
    private String orderID;
    private String comicTitle;
    private String comicSku;
    private String comicPublisher;
    AlertDialog.Builder builder;
    AlertDialog dialog;

    /**
     * Receives either the server's download path or one of the markers "HuHubaRetryPurchase" and
     * "HuHubaCancelPurchase".
     */
    public interface OnPurchaseCompleteListener {
        void onPurchaseComplete(String downloadPath);
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        LOGD(TAG, "Payment Success");
        try {
            LOGD(TAG, "Payment SuccessFul :" + razorpayPaymentID);
            // Exceptions from building the request, such as a NumberFormatException for a
            // non-numeric price, are only logged here, so the user sees no dialog in that case.
            authenticatePayment(razorpayPaymentID);
        } catch (Exception e) {
            LOGD(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(context, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
            LOGD(TAG, "Payment Failed: " + code + " Response: " + response);
            // The host hears of the failure only after the user picks Retry or Cancel in this
            // dialog.
            showErrorDialog("Transaction Error", "Payment aborted");
        } catch (Exception e) {
            LOGE(TAG, "Exception in onPaymentError", e);
        }
    }

    public void authenticatePayment(String payment_id) {

        final String authenticatePaymentURL = "https://comic-store.example/check/authenticate";
        JSONObject params = new JSONObject();

        try {
            // The price is sent in the smallest currency unit, and the int cast truncates it:
            // "49.5" gives 4950. This uses the same formula as the amount charged in
            // makePurchaseViaRazorPay, so the two agree.
            params.put("amt", (int) (Float.valueOf(comicPrice) * 100));
            params.put("order_id", orderID);
            params.put("sku", comicSku);
            params.put("payment_id", payment_id);
        } catch (JSONException e) {
            LOGE(TAG, "JSON EXCEPTION", e);
        }

        JsonObjectRequest authenticatePaymentRequest = new JsonObjectRequest(Request.Method.POST, authenticatePaymentURL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // optBoolean yields false when "success" is missing or not a boolean; in
                        // that case no toast is shown and the host is not called.
                        boolean isSuccessFull = response.optBoolean("success");
                        if (isSuccessFull) {
                            Toast.makeText(context, context.getResources().getString(R.string.strpaymentsuccessful), Toast.LENGTH_LONG).show();
                            // Html.fromHtml decodes HTML entities in the returned path, so "&amp;"
                            // arrives as "&".
                            mCallback.onPurchaseComplete(Html.fromHtml(response.optString("DOWNLOADPATH")).toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LOGE(TAG, "ERROR Authenticating Payment", error);
                // Only network or HTTP errors reach this dialog, not a response whose "success" is
                // false.
                showErrorDialog("Transaction Error", "Failure in authentication" );
            }
        });

        // The request runs asynchronously, and Volley calls the listeners above later on the main
        // thread.
        VolleyManager.getInstance(context).getRequestQueue().add(authenticatePaymentRequest);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Checking at attach time means later mCallback calls can rely on the listener type.
            mCallback = (OnPurchaseCompleteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPurchaseCompleteListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Preloads the checkout library with the application context before open is called.
        Checkout.preload(FacebookSdk.getApplicationContext());
        // The argument list is ordered as 0 SKU, 1 price, 2 order id, 3 title, 4 publisher.
        // Without arguments every field becomes "", and the empty price then sends the checkout
        // into its catch branch.
        comicPrice = getArguments() != null ? getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(1) : "";
        orderID = getArguments() != null ? getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(2) : "";
        comicTitle = getArguments() != null ? getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(3) : "";
        comicSku = getArguments() != null ? getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(0) : "";
        comicPublisher = getArguments() != null ? getArguments().getStringArrayList(ARG_FRAGMENT_CURRENTCOMIC).get(4) : "";
        // Payment opens right away; showErrorDialog makes its own builder, so assigning builder
        // after this call does not affect error dialogs raised here.
        makePurchaseViaRazorPay();
        builder = new AlertDialog.Builder(context);

    }

    private void makePurchaseViaRazorPay() {
        /**
         * Instantiate Checkout
         */
        final Activity activity = getActivity();
        Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Demoing Charges");
            options.put("image", "https://rzp-mobile.s3.amazonaws.com/images/rzp.png");
            options.put("currency", "INR");
            // The amount is a string in the smallest unit, so "120" becomes "12000". A non-numeric
            // price throws here and lands in the catch below.
            options.put("amount", "" + (int) (Float.valueOf(comicPrice) * 100));
            JSONObject preFill = new JSONObject();
            // Prefills the checkout form with the stored user email.
            preFill.put("email", PrefUtils.getUserEmail(context));

            options.put("prefill", preFill);
            // The checkout opens over the host activity and reports back through onPaymentSuccess
            // or onPaymentError.
            co.open(activity, options);

        } catch (Exception e) {
            Toast.makeText(context, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            LOGE(TAG, "Error in payment", e);
            showErrorDialog("Transaction Error", "Error in connecting to PG");

        }
    }

    public DialogInterface.OnClickListener retryClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The retry is tracked with the comic's SKU before the host is told to start
                // again.
                Track.trackEvent("ButtonPressed", "ComicPurchaseInitiated", comicSku);
                mCallback.onPurchaseComplete("HuHubaRetryPurchase");
                dialog.dismiss();
            }
        };
    }

    public DialogInterface.OnClickListener cancelClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel is reported as a marker in place of a download path.
                mCallback.onPurchaseComplete("HuHubaCancelPurchase");
                dialog.dismiss();
            }
        };
    }

    public void showErrorDialog(String errorTitle, String errorMessage) {
        // A new builder on each call keeps earlier text and buttons from carrying over.
        builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(R.string.retry_btn, retryClickListener());
        builder.setNegativeButton(R.string.cancel_btn, cancelClickListener());
        builder.setMessage(errorMessage).setTitle(errorTitle);
        AlertDialog dialog = builder.create();
        dialog.setIcon(context.getResources().getDrawable(R.drawable.ic_action_error));
        dialog.show();
    }


}
