/*
 * Wraps Google Analytics behind static methods that report screen views, social actions, events,
 * non-fatal exceptions, and ecommerce product views and transactions. One tracker per TrackerName
 * lives in a shared static map. initializeAnalyticsTracker stores the application context and
 * creates both trackers from XML config resources, while getTracker lazily creates a missing one
 * from that stored context. Every send path checks canSend first and skips the hit when it returns
 * false. Product views and ecommerce data go to both trackers; all other hits go only to the app
 * tracker.
 */
package in.wellario.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import in.wellario.HuHuba.R;
import in.wellario.structs.ComicInfoObj;
import in.wellario.structs.ComicTransactionObj;

import java.util.HashMap;
import java.util.Map;

import static in.wellario.util.LogUtils.LOGD;
import static in.wellario.util.LogUtils.makeLogTag;

public class AnalyticsManager {


    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.

        ECOMMERCE_TRACKER, // Tracker used for ecommerce transactions.

    }

    /**
     * Shared by all callers and filled by both initializeAnalyticsTracker and getTracker, which
     * are synchronized static methods and so hold the class lock while they write it.
     */
    private static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    private static Tracker mTracker;

    /**
     * Log tag for AnalyticsManager.
     */
    private static final String TAG = makeLogTag(AnalyticsManager.class);

    /**
     * Null until initializeAnalyticsTracker runs; getTracker and the exception parser in
     * sendException both read it.
     */
    private static Context sAppContext = null;

    /**
     * Return true if it is okay to track analytics.
     */
    private static boolean canSend() {
        // Gate checked by every send method; with false, no hit reaches a tracker, and
        // sendScreenView and sendEvent log a debug line instead.
        return false;
    }


    /**
     * Records a screen view for the given screen.
     */
    public static void sendScreenView(final String screenName) {
        if (canSend()) {
            // The screen name stays set on the tracker, so later hits through the app tracker
            // carry it until it is set again.
            getTracker(AnalyticsManager.TrackerName.APP_TRACKER).setScreenName(screenName);
            getTracker(AnalyticsManager.TrackerName.APP_TRACKER).send(new HitBuilders.AppViewBuilder().build());
        } else {
            LOGD(TAG, "Screen View NOT recorded (analytics disabled or not ready).");
        }
    }

    /**
     * When there's social interaction, we send an analytics event.
     */
    public static void trackSocialInteraction(final String socialNetwork, final String socialAction) {
        if (canSend()) {

            getTracker(AnalyticsManager.TrackerName.APP_TRACKER)
                    .send(new HitBuilders.SocialBuilder().setNetwork(socialNetwork).setAction(socialAction).build());


        }
    }

    public static void trackProductView(ComicInfoObj comic, String category) {
        if (canSend()) {
            // Position 1 marks the comic as the single product shown, and the "detail" action
            // records a product-detail view.
            final Product viewedProduct = new Product().setId(comic.getSku()).setName(comic.getTitle()).setCategory(category)
                    .setBrand(comic.getPublisher()).setPosition(1);

            final ProductAction productAction = new ProductAction("detail");

            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                    .addProduct(viewedProduct).setProductAction(productAction);

            final Tracker appTracker = getTracker(AnalyticsManager.TrackerName.APP_TRACKER);
            final Tracker ecommerceTracker = getTracker(AnalyticsManager.TrackerName.ECOMMERCE_TRACKER);

            appTracker.setScreenName("product");
            // build() runs once per tracker, so each tracker gets its own map built from the same
            // builder.
            appTracker.send(builder.build());

            // The screen name set on the app tracker does not carry over, so the ecommerce tracker
            // is given its own.
            ecommerceTracker.setScreenName("product");
            ecommerceTracker.send(builder.build());

        }


    }

    /**
     * Track an ecommerce transaction for a single purchased comic.
     */
    public static void trackTransaction(ComicTransactionObj transObj) {

        // Revenue is just the comic price, with tax and shipping fixed at zero, so a comic priced
        // 50 reports revenue 50 in INR.
        Map<String, String> transaction = new HitBuilders.TransactionBuilder()
                .setTransactionId(transObj.getOrderId())
                .setAffiliation("HuHuba").setRevenue(transObj.getComicPrice())
                .setTax(0.0).setShipping(0.0).setCurrencyCode("INR")
                .build();

        // The item reuses the order id of the transaction hit, which ties the two hits together;
        // quantity is fixed at 1 because one comic is bought per order.
        Map<String, String> item = new HitBuilders.ItemBuilder()
                .setTransactionId(transObj.getOrderId())
                .setName(transObj.getComicTitle()).setSku(transObj.getComicSku())
                .setCategory(transObj.getPublisher()).setPrice(transObj.getComicPrice())
                .setQuantity(1L).setCurrencyCode("INR")
                .build();

        // Both maps are built even when canSend is false; sendDataToTwoTrackers does that check
        // and drops them. The transaction is sent before its item.
        sendDataToTwoTrackers(transaction);

        sendDataToTwoTrackers(item);


    }

    public static void sendDataToTwoTrackers(Map<String, String> data) {


        if (canSend()) {
            final Tracker appTracker = getTracker(AnalyticsManager.TrackerName.APP_TRACKER);
            final Tracker ecommerceTracker = getTracker(AnalyticsManager.TrackerName.ECOMMERCE_TRACKER);

            // The same map instance goes to both trackers.
            appTracker.send(data);
            ecommerceTracker.send(data);
        }


    }


    /**
     * Records an event in analytics.
     */
    public static void sendEvent(final String category, final String action,
                                 final String label, final long value) {
        if (canSend()) {
            getTracker(AnalyticsManager.TrackerName.APP_TRACKER).send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value)
                    .build());
        } else {
            LOGD(TAG, "Analytics event ignored (analytics disabled or not ready).");
        }
    }

    /**
     * Records a non-fatal exception in analytics.
     */
    public static void sendException(final Exception exp) {
        // A null exception is dropped, just as in the disabled case.
        if (canSend() && exp != null) {

            getTracker(AnalyticsManager.TrackerName.APP_TRACKER).send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(sAppContext, null) // Context and optional collection of package names
                                    // to be used in reporting the exception.
                                    .getDescription(Thread.currentThread().getName(), exp)) // The name of the thread on which the exception occurred.
                    .setFatal(false)  // False indicates a non-fatal exception
                    .build());


        }


    }

    /**
     * Records an event in analytics. This variant does not contain a value.
     */
    public static void sendEvent(final String category, final String action, final String label) {
        // Delegates with a value of 0.
        sendEvent(category, action, label, 0);
    }

    /**
     * Initialize the {@link GoogleAnalytics} Tracker.
     */
    public static synchronized void initializeAnalyticsTracker(final Context context) {

        // Stored on every call, even when both trackers already exist, so the latest context is
        // the one getTracker uses.
        sAppContext = context;


        // Each tracker is created here at most once. Trackers made here enable exception reporting
        // and automatic activity tracking, which those made lazily in getTracker do not.
        if (mTrackers.get(TrackerName.APP_TRACKER) == null) {
            int configResourceId = R.xml.analytics_release;


            Tracker t = GoogleAnalytics.getInstance(context)
                    .newTracker(configResourceId);

            // Provide unhandled exceptions reports
            t.enableExceptionReporting(true);
            //Enable automatic Activity measurement
            t.enableAutoActivityTracking(true);

            mTrackers.put(TrackerName.APP_TRACKER, t);

        }

        if (mTrackers.get(TrackerName.ECOMMERCE_TRACKER) == null) {
            int configResourceId = R.xml.ecommerce_tracking;

            Tracker t = GoogleAnalytics.getInstance(context)
                    .newTracker(configResourceId);

            // Provide unhandled exceptions reports
            t.enableExceptionReporting(true);
            //Enable automatic Activity measurement
            t.enableAutoActivityTracking(true);

            mTrackers.put(TrackerName.ECOMMERCE_TRACKER, t);

        }


    }

    public static synchronized Tracker getTracker(TrackerName trackerId) {


        // A tracker requested before initialization is built here without those two flags; later
        // initialization keeps it because its entry is no longer null.
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(sAppContext);
            int configResourceId;
            Tracker t;

            // Any name other than APP_TRACKER maps to the ecommerce config.
            if (trackerId == TrackerName.APP_TRACKER) {
                configResourceId = R.xml.analytics_release;

                t = analytics.newTracker(configResourceId);
                mTrackers.put(trackerId, t);
            } else {

                configResourceId = R.xml.ecommerce_tracking;
                t = analytics.newTracker(configResourceId);

                mTrackers.put(trackerId, t);


            }


        }

        return mTrackers.get(trackerId);


    }
}
