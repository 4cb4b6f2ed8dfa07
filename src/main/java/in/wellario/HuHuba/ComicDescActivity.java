/*
 * Shows one comic's store page, found by its SKU, and drives its preview, purchase, payment and
 * download. onCreate builds the views and requests the SKU info; the success handler fills
 * mComicItem, and setupPage styles the page and only then attaches the button listeners. A
 * purchase goes through a login check, an order request on a background task, Razorpay checkout
 * for paid comics, server-side payment authentication, and a DownloadManager download polled once
 * a second. Flags such as comicDownloaded, ifPreviewInProgress and downloadID carry state between
 * these callbacks, while the scroll handler keeps the header, buttons and cover in place as the
 * page scrolls.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import in.wellario.HuHuba.database.DBComicItem;
import in.wellario.HuHuba.database.PurchaseDbHelper;
import in.wellario.HuHuba.reader.ReaderActivity;
import in.wellario.structs.ComicItem;
import in.wellario.structs.OrderIDItem;
import in.wellario.ui.AspectRatioImageView;
import in.wellario.ui.BaseActivity;
import in.wellario.ui.FloatingActionButton;
import in.wellario.ui.LoginDialogFragment;
import in.wellario.ui.ObservableScrollView;
import in.wellario.util.ConfigUtils;
import in.wellario.util.DownloadHelper;
import in.wellario.util.JSONHelper;
import in.wellario.util.LUtils;
import in.wellario.util.LogUtils;
import in.wellario.util.PathGenerator;
import in.wellario.util.PrefUtils;
import in.wellario.util.Track;
import in.wellario.util.UIUtils;
import in.wellario.util.UtilityHelper;
import in.wellario.util.VolleyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;

import none.huhuba.Huhuba;
import none.huhuba.model.ApiMessagesNewOrderRequest;
import none.huhuba.model.ApiMessagesNewOrderResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to view comic details.
 */
public class ComicDescActivity extends BaseActivity implements ObservableScrollView.Callbacks,
        LoginDialogFragment.OnLoginActionCompleteListener, PaymentResultListener {
    private static final String TAG = LogUtils.makeLogTag(ComicDescActivity.class);
    /**
     * Transition name given to the cover view in onCreate, so a shared-element transition into
     * this activity can match the cover by name.
     */
    public static final String TRANSITION_NAME_PHOTO = "photo";
    private static final float PHOTO_ASPECT_RATIO = 2.f;
    /**
     * Application name set on each API client that getOrderIDAsyncTask2 builds.
     */
    private static final String APPLICATION_NAME = "HuHuba";

    private static HashSet<String> sDismissedFeedbackCard = new HashSet<String>();

    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mPrice;
    private TextView mPreviewTxt;
    private TextView mAbstract;

    /**
     * Ring drawn around the purchase button. It spins while an order is being placed and switches
     * to linear progress while UpdateDownloadProgressTask polls a download.
     */
    ProgressWheel mPurchaseProgess;
    FloatingActionButton mPurchaseStopBtn;
    ProgressBar mLoadingBar;

    private View mHeaderBox;

    /**
     * Pixel sizes read in onCreate. onScrollChanged scales the header elevation by scroll progress
     * and adds mFABElevation for the floating buttons, so the buttons always sit above the header.
     */
    private float mMaxHeaderElevation;
    private float mFABElevation;
    /**
     * Measured by recomputePhotoAndScrollingMetrics and read by onScrollChanged to place the
     * header and buttons. Both stay zero until the views have been laid out.
     */
    private int mHeaderHeightPixels;
    private int mPhotoHeightPixels;
    /**
     * Height of the purchase button, captured on every global layout. onScrollChanged subtracts
     * half of it so the buttons sit centred on the header's bottom edge.
     */
    private int mAddScheduleButtonHeightPixels;

    private View mDetailsContainer;

    ImageButton mPreviewButton;
    private ProgressBar mPreviewProgressBar;
    private FloatingActionButton mPurchaseBtn;

    private View mPhotoViewContainer;
    private View mScrollViewChild;

    AspectRatioImageView mComicCover;
    /**
     * ComicItem object that holds all the information we need about the comic.
     */
    ComicItem mComicItem;
    /**
     * SKU of the comic shown. It comes from the launching intent or from saved state and is used
     * in every URL, file name and database lookup here.
     */
    String mSku;
    private String mTitleString;

    /**
     * Handler on the main thread, used to run work after the current layout pass has finished.
     */
    private Handler mHandler = new Handler();


    private List<Runnable> mDeferredUiOperations = new ArrayList<Runnable>();

    private StringBuilder mBuffer = new StringBuilder();

    /**
     * recomputePhotoAndScrollingMetrics gives the photo container a height only when this is true.
     */
    private boolean mHasPhoto = true;
    private int mSessionColor;

    private ShareActionProvider mShareActionProvider;
    private MenuItem mShareMenuItem;

    Typeface regularFont;
    Typeface boldFont;
    Typeface thinFont;

    Typeface hindiBoldFont;
    Typeface hindiFont;
    Typeface bengaliBoldFont;
    Typeface bengaliFont;
    Typeface mediumFont;

    AlertDialog.Builder builder;

    Context context;

    /**
     * Number of preview images saved since the last downloadPreview call; the preview counts as
     * complete when it reaches 3.
     */
    int numPreviewImagesDownloaded;
    /**
     * Order returned by the server. authenticatePayment and initiatePurchase read it, so
     * getOrderIDAsyncTask2 must have set it first.
     */
    OrderIDItem orderID;
    private getOrderIDAsyncTask2 mOrderIDAsyncTask2 = null;


    boolean ifReceivedSkuInfo = false;
    /**
     * Stops a second preview download from starting while one is running; cleared again on success
     * or failure.
     */
    boolean ifPreviewInProgress= false;

    boolean previewDownloaded = false;
    boolean ifComicCoverDowloaded = false;
    /**
     * True once the comic file is on the device; the purchase button then opens the reader instead
     * of buying.
     */
    boolean comicDownloaded = false;
    boolean downloadCancelled = false;
    boolean mIfPreviewNeeded = true;
    /**
     * DownloadManager id of the comic download. It is -1 until a download is queued here or read
     * back from the purchase database, and it is the id UpdateDownloadProgressTask polls.
     */
    long downloadID = -1;
    private LUtils mLUtils;

    /**
     * Poller for the current download. It is cancelled on pause, on stop, or when the stop button
     * is pressed.
     */
    private UpdateDownloadProgressTask updateDownloadProgressTask= null;
    private Runnable mTimeHintUpdaterRunnable=null;
    Intent mIntent;
    private boolean mAlreadyGaveFeedback= false;

    private Menu mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window attributes are changed before super.onCreate and setContentView, so the
        // floating size and dimming are in place when the content is attached.
        boolean shouldBeFloatingWindow = shouldBeFloatingWindow();
        if (shouldBeFloatingWindow) {
            setupFloatingWindow();
        }

        super.onCreate(savedInstanceState);
        mComicItem = new ComicItem();
        mLUtils = LUtils.getInstance(this);
        setContentView(R.layout.activity_comic_desc);
        // Phones are locked to portrait; only layouts flagged as tablet may rotate.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        context = this;
        mPhotoViewContainer = findViewById(R.id.session_photo_container);
        mComicCover = (AspectRatioImageView) findViewById(R.id.comic_cover);
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        mScrollView.addCallbacks(this);
        // The global layout listener measures the purchase button and recomputes the photo and
        // header metrics on each layout. View heights are zero before the first layout, so the
        // early call further down cannot produce final sizes.
        ViewTreeObserver vto = mScrollView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        mScrollViewChild = findViewById(R.id.scroll_view_child);
        // Placeholder background until setupPage turns the content areas white.
        mScrollViewChild.setBackgroundColor(ContextCompat.getColor(context, R.color.placeholder_color));
        mPreviewProgressBar = (ProgressBar) findViewById(R.id.previewProgressBar);
        mDetailsContainer = findViewById(R.id.details_container);
        mHeaderBox = findViewById(R.id.header_session);
        mTitle = (TextView) findViewById(R.id.session_title);
        mSubtitle = (TextView) findViewById(R.id.session_subtitle);
        mAbstract = (TextView) findViewById(R.id.session_abstract);
        mPurchaseBtn = (FloatingActionButton) findViewById(R.id.purchase_btn);
        mPurchaseProgess = (ProgressWheel) findViewById(R.id.purchaseProgress);
        mPurchaseProgess.setBarColor(ContextCompat.getColor(context, R.color.theme_primary));
        mPurchaseStopBtn = (FloatingActionButton) findViewById(R.id.stop_purchase_btn);
        mPreviewButton =  (ImageButton) findViewById(R.id.preview_btn);
        mPreviewButton.setVisibility(View.INVISIBLE);
        mPreviewTxt =  (TextView) findViewById(R.id.preview_txt);
        mPreviewTxt.setVisibility(View.INVISIBLE);
        mPrice = (TextView) findViewById(R.id.comic_price);
        mLoadingBar = (ProgressBar) findViewById(R.id.progressBar);
        final Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Posted to the main loop, so the empty title is applied only after onCreate and the rest
        // of this setup pass have finished.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("");


            }
        });

        mFABElevation = getResources().getDimensionPixelSize(R.dimen.fab_elevation);
        mMaxHeaderElevation = getResources().getDimensionPixelSize(
                R.dimen.session_detail_max_header_elevation);

        //Get the intent
        if (savedInstanceState != null) {
            mSku = savedInstanceState.getString("COMIC_SKU");
        } else {
            mIntent= getIntent();
            mSku = mIntent.getStringExtra("COMIC_SKU");
        }

        mComicCover.setImageResource(R.drawable.placeholder);

        // Loaded here but applied by setupTypeFace, because the language code that picks the fonts
        // only arrives with the SKU info.
        regularFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        thinFont = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        hindiBoldFont = Typeface.createFromAsset(getAssets(), "NotoSansDevanagari-Bold.ttf");
        hindiFont = Typeface.createFromAsset(getAssets(), "NotoSansDevanagari-Regular.ttf");
        bengaliBoldFont = Typeface.createFromAsset(getAssets(), "NotoSansBengali-Bold.ttf");
        bengaliFont = Typeface.createFromAsset(getAssets(), "NotoSansBengali-Regular.ttf");
        //Do not set the typefaces at this point. Call setupTypeFace once the lang code is known

        mLoadingBar.setVisibility(View.VISIBLE);
        // Keeps the loading bar drawn above the placeholder cover until setupPage hides it.
        mLoadingBar.bringToFront();
        ViewCompat.setTransitionName(mComicCover, TRANSITION_NAME_PHOTO);


        mComicCover.setImageResource(R.drawable.placeholder);
        // First metrics pass. View heights may still be zero here, and the layout listener repeats
        // the pass once real sizes are known.
        recomputePhotoAndScrollingMetrics();
        // The header stays hidden until setupPage fills it with the fetched title and price.
        mHeaderBox.setVisibility(View.GONE);
        // Starts the SKU info request; the rest of the page setup waits for its response.
        getPageInfo();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keeps the SKU so onCreate can reload the same comic after the activity is recreated.
        savedInstanceState.putString("COMIC_SKU", mSku);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.putString("COMIC_SKU", mSku);
    }

    /**
     * Loads the cover for mSku into mComicCover with Glide, fading it in over the placeholder and
     * centre-cropping it. Both listener callbacks recompute the metrics, so the photo container is
     * sized again once the load settles. Returning false lets Glide still deliver the bitmap or
     * the error image to the view. On failure the placeholder is also set explicitly.
     */
    void setImage() {
        //Now downloading the photo

        String imageUrl= "https://storage.googleapis.com/comicstore/comics/" + mSku + "_cover.jpg";
        Glide.with(getApplicationContext())
                .load(imageUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        mHasPhoto = true;
                        mComicCover.setImageResource(R.drawable.placeholder);
                        recomputePhotoAndScrollingMetrics();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mHasPhoto = true;
                        recomputePhotoAndScrollingMetrics();
                        return false;
                    }
                })
                .animate(R.anim.image_fade_in)
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .into(mComicCover);

    }

    /**
     * Attaches click handlers to the preview, purchase and stop buttons. It is called from
     * setupPurchaseBtn only after the SKU info arrives, so taps made before then have no handler.
     */
    void addButtonClickListeners() {


        mPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on each tap, so preview files saved by an earlier run open at once
                // without any network.
                previewDownloaded = UtilityHelper.ifComicPreviewExists(mSku, context);
                if(previewDownloaded) {
                    readPreview();
                    ifPreviewInProgress = false;
                }
                else {

                    mPreviewButton.setVisibility(View.INVISIBLE);
                    mPreviewTxt.setVisibility(View.INVISIBLE);
                    if(UtilityHelper.checkNetwork(context)) {
                        mPreviewProgressBar.setVisibility(View.VISIBLE);
                        mPreviewButton.setVisibility(View.INVISIBLE);
                        mPreviewTxt.setVisibility(View.INVISIBLE);
                        // Keeps a repeated tap from starting a parallel download. The flag is
                        // cleared by onImageFetchFailure, by onImageFetchSuccess after the third
                        // image, or by the write-failure path there.
                        if(!ifPreviewInProgress) {
                            downloadPreview();
                            ifPreviewInProgress = true;
                        }
                    }
                    else {
                        Toast.makeText(context, R.string.networkerror, Toast.LENGTH_SHORT).show();
                        ifPreviewInProgress = false;
                        mPreviewButton.setVisibility(View.VISIBLE);
                        mPreviewTxt.setVisibility(View.VISIBLE);
                        mPreviewProgressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }

        });

        mPurchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A downloaded comic opens in the reader in full mode, with the SKU as its id;
                // otherwise the tap starts the purchase flow.
                if(comicDownloaded) {

                    mPurchaseBtn.setIconDrawable(getResources().getDrawable(R.drawable.ic_action_book));

                    Track.trackEvent("ButtonPressed", "ComicRead", "ComicRead");

                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), ReaderActivity.class);
                    intent.putExtra("caller", "ComicDescActivity");
                    intent.putExtra("title", mComicItem.getmTitle());
                    intent.putExtra("previewMode",false);
                    intent.putExtra("comicId", mSku);

                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                else if (UtilityHelper.checkNetwork(context)) {

                    // The button is disabled and the spinner shown until the order flow ends; each
                    // failure branch later re-enables the button.
                    mPurchaseBtn.setEnabled(false);
                    mPurchaseProgess.setVisibility(View.VISIBLE);
                    mPurchaseProgess.spin();

                    //Track the addToCart event
                    Answers.getInstance().logAddToCart(new AddToCartEvent()
                            .putItemPrice(BigDecimal.valueOf(mComicItem.getmPrice()))
                            .putCurrency(Currency.getInstance("INR"))
                            .putItemName(mComicItem.getmTitle())
                            .putItemType(mComicItem.getmPublisher())
                            .putItemId(mComicItem.getmSku()));

                    // When the login dialog is shown, onLoginActionComplete continues the flow
                    // after login. verifyOrderFromServer is therefore only called here for users
                    // who are already logged in.
                    boolean userLoggedIn = checkAndInitiateLogin();
                    Track.trackEvent("PurchaseButtonPressed", "ComicPurchase", mComicItem.getmSku());
                    if (userLoggedIn) {

                        //If already logged in, then verifyOrderFromServer will be called;
                        //Else call is made from onLoginActionComplete
                        verifyOrderFromServer();
                    }
                }
                else {
                    Toast.makeText(context, R.string.networkerror, Toast.LENGTH_SHORT).show();
                }

            }

        });

        mPurchaseStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled to ignore repeated taps; bringDownloadToolsToFront enables it again for
                // the next download.
                mPurchaseStopBtn.setEnabled(false);
                DownloadHelper.getInstance(context).removeDownload(mSku, downloadID);
                pushDownloadToolsToBack();
                Toast.makeText(context, R.string.strdownloadcancelled, Toast.LENGTH_SHORT).show();
                // Only a running poller is cancelled. A cancelled AsyncTask skips onPostExecute,
                // so the pushDownloadToolsToBack call above is what restores the buttons.
                if(updateDownloadProgressTask != null && updateDownloadProgressTask.getStatus()== AsyncTask.Status.RUNNING) {
                    updateDownloadProgressTask.cancel(true);
                }
            }
        });

    }

    /**
     * Styles the purchase and stop buttons and sets the cart icon. setPurchaseButtonText may then
     * replace that state from the purchase database, and the listeners are attached last.
     */
    private void setupPurchaseBtn() {
        mPurchaseBtn.setSize(FloatingActionButton.SIZE_MINI);
        mPurchaseBtn.setColorNormal(getResources().getColor(R.color.btn_normal));
        mPurchaseBtn.setColorPressed(getResources().getColor(R.color.btn_pressed));

        mPurchaseStopBtn.setSize(FloatingActionButton.SIZE_MINI);
        mPurchaseStopBtn.setColorNormal(getResources().getColor(R.color.btn_normal));
        mPurchaseStopBtn.setColorPressed(getResources().getColor(R.color.btn_pressed));
        mPurchaseStopBtn.setIconDrawable(getResources().getDrawable(R.drawable.ic_action_close));

        // The radius is half of the normal FAB size plus 4. For example, a 56 px dimension gives
        // (56 + 4) / 2 = 30 px.
        mPurchaseProgess.setCircleRadius((int)(getResources().getDimension(R.dimen.fab_size_normal)
                +4)/2);


        mPurchaseBtn.setIconDrawable(getResources().getDrawable(R.drawable.ic_action_add_shopping_cart));
        setPurchaseButtonText();
        addButtonClickListeners();
    }

    /**
     * Show exception
     */
    public void snackbarException(String exp) {
        // Shows an indefinite snackbar whose RETRY action runs getPageInfo again and dismisses
        // itself, so a failed SKU fetch can be repeated without leaving the page.
        if(getApplicationContext() != null) {
            SnackbarManager.show(
                    Snackbar.with(getApplicationContext()) // context
                            .text(exp) // text to display
                            .textColor(getResources().getColor(android.R.color.white)) //change the text color
                            .textTypeface(regularFont)
                            .actionColor(getResources().getColor(R.color.theme_accent_1_light))
                            .actionLabelTypeface(boldFont)
                            .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                            .actionLabel("RETRY")
                            .actionListener(new ActionClickListener() {
                                @Override
                                public void onActionClicked(Snackbar snackbar) {
                                    getPageInfo();
                                    snackbar.dismiss();
                                }
                            })
                    , // activity where it is displayed
                    (Activity) context);
        }
    }

    /**
     * Requests the SKU info as JSON through the shared Volley queue; onComicFetchSuccess and
     * onComicFetchError handle the reply. The snackbar retry calls it again.
     */
    private void getPageInfo() {
        mLoadingBar.setVisibility(View.VISIBLE);
        String url = "https://api.comicstore.example/skuinfo?sku="+mSku;
        final RequestQueue queue = VolleyManager.getInstance(getApplicationContext()).getRequestQueue();
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,
                null, onComicFetchSuccess(), onComicFetchError());

        mLoadingBar.setVisibility(View.VISIBLE);
        queue.add(req);
    }

    private Response.Listener<JSONObject> onComicFetchSuccess() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Every key is read with a throwing getter. A single missing or mistyped field
                // sends the whole response to the catch, and the page is not built.
                try {
                    mComicItem.setmLangCode(response.getInt("lang"));
                    mComicItem.setmDescription(response.getString("desc"));
                    mComicItem.setmPublisher(response.getString("publisher"));
                    mComicItem.setmIsFree(response.getBoolean("is_free"));
                    mComicItem.setmBodyColor(response.getInt("b_col"));
                    mComicItem.setmTitle(response.getString("title"));
                    mComicItem.setmPages(response.getInt("pages"));
                    mComicItem.setmJson(response.getString("json"));
                    // A p_col of 0 is the fully transparent colour int, so it is replaced by white
                    // for the header and photo container.
                    if(response.getInt("p_col") == 0) {
                        mComicItem.setmProminentColor(Color.WHITE);
                    }
                    else {
                        mComicItem.setmProminentColor(response.getInt("p_col"));
                    }
                    mComicItem.setmTitleColor(response.getInt("t_col"));
                    mComicItem.setmPrice(response.getDouble("price"));
                    // The SKU comes from the activity, not from the response.
                    mComicItem.setmSku(mSku);


                    // setupPage touches views, so it is run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupPage();
                        }
                    });


                } catch (Exception ex) {
                    Track.trackException(ex);
                    snackbarException("Connection Error");
                }

            }
        };
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 99 is the request code that shareComic passes to startActivityForResult; only a share
        // that returns RESULT_OK is logged.
        if(requestCode == 99 && resultCode == RESULT_OK) {
            //Log the share event
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("Share")
                    .putContentName(mComicItem.getmTitle())
                    .putContentType("share")
                    .putContentId(mComicItem.getmSku()));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private Response.ErrorListener onComicFetchError() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed fetch the preview and loading controls are hidden and the retry
                // snackbar is shown. The URL passed to tracking is rebuilt the same way
                // getPageInfo builds it.
                mPreviewButton.setVisibility(View.INVISIBLE);
                mPreviewTxt.setVisibility(View.INVISIBLE);
                mLoadingBar.setVisibility(View.INVISIBLE);

                mPurchaseProgess.setVisibility(View.INVISIBLE);

                String url = "https://api.comicstore.example/skuinfo?sku="+mSku;
                Track.trackVolleyError(error, url);
                snackbarException("Connection Error");
            }
        };
    }
    /**
     * Sizes the window from dimension resources and dims whatever lies behind it to 40 %.
     */
    private void setupFloatingWindow() {
        // configure this Activity as a floating window, dimming the background
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(
                R.dimen.session_details_floating_width);
        params.height = getResources().getDimensionPixelSize(
                R.dimen.session_details_floating_height);
        params.alpha = 1.0f;
        params.dimAmount = 0.4f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);
    }

    /**
     * Reads the boolean theme attribute isFloatingWindow. A missing attribute or a data value of 0
     * means a normal full window.
     */
    private boolean shouldBeFloatingWindow() {
        boolean isFloatingWindow = false;

        // use the window metadata from the theme
        Resources.Theme theme = getTheme();
        if (theme != null) {
            TypedValue tv = new TypedValue();
            if (theme.resolveAttribute(R.attr.isFloatingWindow, tv, true)) {
                isFloatingWindow = (tv.data != 0);
            }
        }

        return isFloatingWindow;
    }
    private ObservableScrollView mScrollView;
    /**
     * Picks fonts by language code: 1 gets the Devanagari fonts for title and abstract, 2 gets
     * Roboto bold and light, and any other value gets the Bengali fonts. Price and subtitle get
     * the same fonts in every branch.
     */
    void setupTypeFace() {
        //Set the typefaces
        if(mComicItem.getmLangCode() == 1) {
            mTitle.setTypeface(hindiBoldFont);
            mPrice.setTypeface(mediumFont);
            mSubtitle.setTypeface(regularFont);
            mAbstract.setTypeface(hindiFont);
        }
        else if(mComicItem.getmLangCode() == 2) {
            mTitle.setTypeface(boldFont);
            mPrice.setTypeface(mediumFont);
            mSubtitle.setTypeface(regularFont);
            mAbstract.setTypeface(thinFont);
        }
        else {
            mTitle.setTypeface(bengaliBoldFont);
            mPrice.setTypeface(mediumFont);
            mSubtitle.setTypeface(regularFont);
            mAbstract.setTypeface(bengaliFont);
        }

    }

    /**
     * Fills and styles the page from mComicItem once the SKU info has arrived, then wires up the
     * buttons. Views are made visible before setupPurchaseBtn, which reads the purchase database
     * and may override the purchase button's state.
     */
    public void setupPage() {
        //Log content view
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(mComicItem.getmTitle())
                .putContentType(mComicItem.getmPublisher())
                .putContentId(mComicItem.getmSku()));


        ifReceivedSkuInfo= true;
        setImage();
        mPreviewButton.setVisibility(View.VISIBLE);
        mPreviewTxt.setVisibility(View.VISIBLE);
        mPreviewTxt.setTypeface(regularFont);
        mDetailsContainer.setBackgroundColor(Color.WHITE);
        mLoadingBar.setVisibility(View.GONE);
        mHeaderBox.setVisibility(View.VISIBLE);

        setupTypeFace();
        setupPurchaseBtn();
        // set mScrollView background to white
        mScrollView.setBackgroundColor(Color.WHITE);

        mTitleString = mComicItem.getmTitle();
        mSessionColor = getResources().getColor(R.color.default_session_color);
        mHeaderBox.setBackgroundColor(mSessionColor);
        // The status bar colour is set several times below; the last call, using the prominent
        // colour scaled by 0.8, is the one that remains.
        getLUtils().setStatusBarColor(UIUtils.scaleColor(mSessionColor, 0.8f, false));
        mLUtils.setStatusBarColor(UIUtils.scaleColor(mSessionColor, 0.8f, false));

        mTitle.setText(mTitleString);
        mTitle.setTextColor(mComicItem.getmTitleColor());
        mPrice.setTextColor(mComicItem.getmTitleColor());
        mPrice.setText(mComicItem.getPriceText());
        mSubtitle.setText(mComicItem.getmPublisher());
        mSubtitle.setTextColor(mComicItem.getmBodyColor());

        mPhotoViewContainer.setBackgroundColor(UIUtils.scaleSessionColorToDefaultBG(mSessionColor));
        mPhotoViewContainer.setBackgroundColor(mComicItem.getmProminentColor());
        setNormalStatusBarColor(mComicItem.getmProminentColor());
        getLUtils().setStatusBarColor(UIUtils.scaleColor(mComicItem.getmProminentColor(), 0.8f, false));

        // Set the color of the nav icons
        PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;

        // set color of back nav button
        Drawable upDrawable = getResources().getDrawable(R.drawable.ic_up);
        // mutate gives this drawable its own state, so tinting it does not tint other uses of the
        // same resource. MULTIPLY tints the icon with the title colour.
        upDrawable.mutate().setColorFilter(mComicItem.getmTitleColor(), mode);
        getActionBarToolbar().setNavigationIcon(upDrawable);

        // set color of share button in overflow menu
        if (mShareMenuItem != null) {
            Drawable shareDrawable = getResources().getDrawable(R.drawable.ic_action_share);
            shareDrawable.mutate().setColorFilter(mComicItem.getmTitleColor(), mode);
            mShareMenuItem.setIcon(shareDrawable);
        }

        // bring the photo in
        mHasPhoto = true;

        mAbstract.setText(mComicItem.getmDescription());

        // Recompute photo and scrolling metrics now that the header content is set.
        mHasPhoto = true;

        recomputePhotoAndScrollingMetrics();

        mPreviewButton.setVisibility(View.VISIBLE);
        mPreviewTxt.setVisibility(View.VISIBLE);
        // Ensure that the ScrollView scroll position is properly configured.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onScrollChanged(0, 0);
            }
        });
    }

    /**
     * Sizes the photo container and offsets the details container below the header and photo.
     */
    private void recomputePhotoAndScrollingMetrics() {
        // Header height is zero until the header has been laid out; the global layout listener
        // calls this again once the header has a size.
        mHeaderHeightPixels = mHeaderBox.getHeight();
        mHeaderBox.setBackgroundColor(mComicItem.getmProminentColor());
        mPhotoHeightPixels = 0;

        if (mHasPhoto) {
            // The photo takes two thirds of the scroll view. For example, a 900 px tall scroll
            // view gives a 600 px photo container.
            mPhotoHeightPixels = Math.max(mPhotoHeightPixels, mScrollView.getHeight() * 2 / 3);
        }

        ViewGroup.LayoutParams lp;
        lp = mPhotoViewContainer.getLayoutParams();
        // Layout params are set only when the value changes. Setting them requests a new layout,
        // which fires the global layout listener and calls this method again, so an unconditional
        // set would repeat without end.
        if (lp.height != mPhotoHeightPixels) {
            lp.height = mPhotoHeightPixels;
            mPhotoViewContainer.setLayoutParams(lp);
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                mDetailsContainer.getLayoutParams();
        // The details start below the header and photo; for example, 150 + 600 gives a 750 px top
        // margin.
        if (mlp.topMargin != mHeaderHeightPixels + mPhotoHeightPixels) {
            mlp.topMargin = mHeaderHeightPixels + mPhotoHeightPixels;
            mDetailsContainer.setLayoutParams(mlp);
        }

        // Applies the header, button and parallax offsets again with the new sizes.
        onScrollChanged(0, 0); // trigger scroll handling
    }

    /**
     * True on API 21 and later.
     */
    public boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_comic_desc, menu);
        mMenu =menu;

        // Kept so setupPage can tint the share icon once the colours are known.
        mShareMenuItem = menu.findItem(R.id.menu_share);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_share) {
            // Sharing goes through ComicDescActivityPermissionsDispatcher instead of calling
            // shareComic directly; onRequestPermissionsResult passes the grant results back to it.
            ComicDescActivityPermissionsDispatcher.shareComicWithCheck(this);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the current cover bitmap to the MediaStore image collection under the comic title and
     * returns its Uri. It returns null when the cover drawable has no bitmap. The drawable must be
     * a BitmapDrawable, and anything thrown here ends in shareComic's catch.
     */
    public Uri getImageUrl() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap bmp = ((BitmapDrawable)(mComicCover.getDrawable())).getBitmap();
        if( bmp == null){
            return null;
        }
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
                mComicItem.getmTitle(), null);
        return Uri.parse(path);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ComicDescActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds the link added to shared text. An empty package name gives a fixed fallback link;
     * otherwise it returns the Play Store page for this app with a referrer whose last value is
     * the SKU. A null context leaves packageName null, which also takes the Play Store branch.
     */
    public String getShareURL() {
        String packageName= null;
        if(context != null)
            packageName = context.getPackageName();
        if(packageName != null && packageName.isEmpty()) {
            return "https://link.comicstore.example/app";
        }
        else {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            url += "&referrer=utm_source%3Dapp%26utm_medium%3Dapp_share%26utm_content%3D";
            url += mSku;
            return url;
        }
    }

    /**
     * Shares the description, the share link, the title and, when available, the saved cover
     * through an ACTION_SEND intent; the result returns to onActivityResult with code 99.
     */
    public void shareComic() {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.setType("image/*");
            String description = mComicItem.getmDescription();
            description += "\n\nRead it on: " + getShareURL();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, description);
            sharingIntent.putExtra(Intent.EXTRA_TITLE, mComicItem.getmTitle());
            Uri bmpUri = getImageUrl();
            if(bmpUri != null) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM,
                        bmpUri);
            }
            startActivityForResult(sharingIntent, 99);
        } catch (Exception ex) {
            LogUtils.LOGE(TAG, "Error sharing", ex);
            Toast.makeText(context, "Error sharing", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Set purchase button text according to existing purchase SKU db
     */
    public void setPurchaseButtonText() {
        // No database row leaves the buy button shown. State 1 switches to the read icon and sets
        // comicDownloaded. State 0 shows the stop button and restarts polling for the stored
        // download id. Any other state leaves the views as they are.
        DBComicItem comic = PurchaseDbHelper.getSKUDBInfo(context, mSku);
        if (comic == null) {
            mPurchaseBtn.setVisibility(View.VISIBLE);
            mPurchaseProgess.setVisibility(View.INVISIBLE);
            mPurchaseStopBtn.setVisibility(View.INVISIBLE);
        }
        else {
            if(comic.getDownloadState() == 1) { //downloaded
                mPurchaseBtn.setEnabled(true);
                mPurchaseBtn.setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_book));
                mPurchaseProgess.setVisibility(View.INVISIBLE);
                mPurchaseStopBtn.setVisibility(View.INVISIBLE);
                mPurchaseBtn.setVisibility(View.VISIBLE);

                comicDownloaded = true;
            }
            else if(comic.getDownloadState() == 0) { //downloading

                mPurchaseBtn.setVisibility(View.INVISIBLE);
                mPurchaseStopBtn.setVisibility(View.VISIBLE);
                mPurchaseProgess.setVisibility(View.VISIBLE);
                downloadID = comic.getDownloadID();
                updateDownloadProgressTask = new UpdateDownloadProgressTask();
                updateDownloadProgressTask.execute();
            }
        }
    }

    /**
     * The header follows the content until it reaches the top, since newTop = max(photo height,
     * scrollY). With a 600 px photo, scrollY 200 keeps the header at 600, and scrollY 800 moves it
     * to 800, so it stays pinned at the top of the visible area.
     */
    @Override
    public void onScrollChanged(int deltaX, int deltaY) {
        // Reposition the header bar -- it's normally anchored to the top of the content,
        // but locks to the top of the screen on scroll
        int scrollY = mScrollView.getScrollY();

        float newTop = Math.max(mPhotoHeightPixels, scrollY + 0);
        mHeaderBox.setTranslationY(newTop);
        // The buttons straddle the header's bottom edge at header height + newTop - half the
        // button height; for example, 150 + 600 - 28 = 722. The spinner gets the same offset minus
        // 4 px.
        mPurchaseBtn.setTranslationY(mHeaderHeightPixels + newTop - mAddScheduleButtonHeightPixels / 2);
        mPurchaseStopBtn.setTranslationY(mHeaderHeightPixels + newTop - mAddScheduleButtonHeightPixels / 2);
        mPurchaseProgess.setTranslationY(newTop - 4.0f
                + mHeaderHeightPixels - mAddScheduleButtonHeightPixels / 2);


        // gapFillProgress is the scroll progress over the photo height, clamped to 0..1. With no
        // photo it stays 1, which gives the header full elevation at once.
        float gapFillProgress = 1;
        if (mPhotoHeightPixels != 0) {
            gapFillProgress = Math.min(Math.max(UIUtils.getProgress(scrollY,
                    0,
                    mPhotoHeightPixels), 0), 1);
        }

        ViewCompat.setElevation(mHeaderBox, mMaxHeaderElevation * gapFillProgress);
        ViewCompat.setElevation(mPurchaseBtn, mMaxHeaderElevation * gapFillProgress + mFABElevation);
        ViewCompat.setElevation(mPurchaseStopBtn, mMaxHeaderElevation * gapFillProgress + mFABElevation);
        ViewCompat.setElevation(mPurchaseProgess, mMaxHeaderElevation * gapFillProgress + mFABElevation);

        // The photo moves at half the scroll speed; for example, scrollY 200 shifts it down 100
        // px.
        mPhotoViewContainer.setTranslationY(scrollY * 0.5f);
    }

    /**
     * Starts one Glide download per preview URL from PathGenerator, saving each under the matching
     * name; onImageFetchSuccess counts the saved files. The counter is reset first so an earlier
     * partial attempt does not count toward completion.
     */
    private void downloadPreview()  {

        mPreviewButton.setVisibility(View.INVISIBLE);
        mPreviewTxt.setVisibility(View.INVISIBLE);
        String[] urls = PathGenerator.getPreviewImageServerPaths(mSku);
        String[] imageName = PathGenerator.getPreviewImageNames(mSku);
        numPreviewImagesDownloaded = 0;
        for(int i=0; i< urls.length; i++) {
            downloadImage(urls[i], imageName[i], false);
        }

    }

    /**
     * Loads one image as a bitmap and hands it to onImageFetchSuccess to write to disk. Cover
     * images leave the preview controls and counter alone; preview images hide the preview button
     * while loading.
     */
    private void downloadImage(String imageUrl, final String fileName, final boolean isCoverImage) {
        if(!isCoverImage) {
            mPreviewButton.setVisibility(View.INVISIBLE);
            mPreviewTxt.setVisibility(View.INVISIBLE);
        }
        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        onImageFetchFailure(isCoverImage);
                        // Returning true marks the error as handled, so Glide does not pass it on
                        // to the target; onImageFetchFailure does the UI reset instead.
                        return true; /* handled */
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide deliver the bitmap to the SimpleTarget below.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                        onImageFetchSuccess(fileName, bitmap, isCoverImage);
                    }
                });

    }

    /**
     * Starts a fresh order task on every call; the reference to any earlier task is replaced.
     */
    private void verifyOrderFromServer() {
        mOrderIDAsyncTask2 = new getOrderIDAsyncTask2();
        mOrderIDAsyncTask2.execute();
    }
    /**
     * Called by the login dialog. Success continues to the order request; failure restores the buy
     * button that the purchase tap left disabled.
     */
    @Override
    public void onLoginActionComplete(boolean success) {
        if (success) {
            verifyOrderFromServer();
        } else {
            // reset the UI if the user did not login successfully
            mPurchaseBtn.setEnabled(true);
            mPurchaseBtn.setVisibility(View.VISIBLE);
            mPurchaseProgess.setVisibility(View.INVISIBLE);
            mPurchaseStopBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on the string it receives. The cancel sentinel resets the buy button, and the
     * retry sentinel places a new order. Anything else, including null or an empty string, is
     * treated as a download link and passed to enqueueDownload.
     */
    public void onPurchaseComplete(String uRL) {
        LogUtils.LOGD(TAG, "Purchase complete: " + uRL);

        if(uRL != null && uRL.compareTo("HuHubaCancelPurchase") == 0) {
            //When user explicitly cancels payment, or when error in payment
            mPurchaseBtn.setEnabled(true);
            mPurchaseBtn.setVisibility(View.VISIBLE);
            mPurchaseStopBtn.setVisibility(View.INVISIBLE);
            mPurchaseProgess.setVisibility(View.INVISIBLE);
        }
        else if(uRL != null && uRL.compareTo("HuHubaRetryPurchase") == 0) {
            //Retry if order put fails
            verifyOrderFromServer();
        }
        else {
            //Success in purchase
            enqueueDownload(uRL);
        }
    }

    /**
     * Queues the comic download through DownloadHelper, where an id above 0 means the download was
     * queued. Polling then starts and the thumbnail is fetched as a cover image, so its failure
     * stays silent. A null or empty link, or a failed queue, shows a toast and restores the buy
     * button.
     */
    private void enqueueDownload(String uRL) {
        if(uRL != null && uRL.compareTo("")!= 0) {
            downloadID = DownloadHelper.getInstance(context).queueDownload(
                    uRL, mComicItem,
                    getResources().getString(R.string.strdownloadmessage));
            if(downloadID > 0) {
                //Download successfully queued
                updateDownloadProgressTask = new UpdateDownloadProgressTask();
                updateDownloadProgressTask.execute();
                //Download the comic's thumbnail
                downloadImage(PathGenerator.getComicThumbServerPath(mSku),
                        PathGenerator.getThumbImageName(mSku), true);

            }
            else {
                //Error in queuing download
                Toast.makeText(context, R.string.strdownloadfailed, Toast.LENGTH_SHORT).show();

                mPurchaseBtn.setEnabled(true);
                mPurchaseBtn.setVisibility(View.VISIBLE);
                mPurchaseStopBtn.setVisibility(View.INVISIBLE);
                mPurchaseProgess.setVisibility(View.INVISIBLE);
            }
        }
        else {
            //Download link is empty
            Toast.makeText(context, R.string.orderidfail, Toast.LENGTH_SHORT).show();

            mPurchaseBtn.setEnabled(true);
            mPurchaseBtn.setVisibility(View.VISIBLE);
            mPurchaseStopBtn.setVisibility(View.INVISIBLE);
            mPurchaseProgess.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Shows the login dialog if the user is not logged in; returns whether the user is already logged in.
     */

    private boolean checkAndInitiateLogin() {
        // Returns true when the user is already logged in. Otherwise it shows LoginDialogFragment
        // with NEED_CALL_BACK set to true and returns false, and the purchase continues in
        // onLoginActionComplete.
        boolean loggedIn = true;
        if (!UtilityHelper.checkFBLoggedin(context)) {
            // Prompt to login
            DialogFragment dialog = new LoginDialogFragment();

            Bundle args = new Bundle();
            args.putBoolean("NEED_CALL_BACK", true);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), LoginDialogFragment.class.getName());

            loggedIn = false;
        }
        return loggedIn;
    }
    /**
     * Razorpay callback after checkout succeeds. The payment id is sent to the server for checking
     * before any download starts.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        LogUtils.LOGD(TAG, "Payment Success");
        try {
            LogUtils.LOGD(TAG, "Payment SuccessFul :"+razorpayPaymentID);
            authenticatePayment(razorpayPaymentID);
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Razorpay callback when checkout fails or is aborted. The error dialog then lets the user
     * retry the order or cancel.
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(context, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
            LogUtils.LOGD(TAG, "Payment Failed: " + code + " Response: " + response);

            showErrorDialog("Transaction Error", "Payment aborted");
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Posts amount, order id, SKU and payment id to the server for checking. The amount is the
     * price times 100, truncated to int; for example, 49.5 becomes 4950, the same figure
     * makePurchaseViaRazorPay sent. orderID must already be set by getOrderIDAsyncTask2. A
     * JSONException is only logged, and the request is sent with whatever fields were added.
     */
    public void authenticatePayment(String razorpayPaymentID) {
        JSONObject params = new JSONObject();
        try {
            params.put("amt", (int)(100*Double.valueOf(mComicItem.getmPrice())));
            params.put("order_id", orderID.getOrderID());
            params.put("sku", mComicItem.getmSku());
            params.put("payment_id", razorpayPaymentID);
        }catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSON EXCEPTION", e);
        }

        JsonObjectRequest authenticatePaymentRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.comicstore.example/check/authenticate", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.LOGD(TAG, response.toString());
                        // optBoolean gives false for a missing key, so an unexpected reply counts
                        // as a failed payment.
                        boolean isSuccessFull = response.optBoolean("success");
                        if (isSuccessFull) {
                            Answers.getInstance().logPurchase(new PurchaseEvent()
                                    .putItemPrice(BigDecimal.valueOf(mComicItem.getmPrice()))
                                    .putCurrency(Currency.getInstance("INR"))
                                    .putItemName(mComicItem.getmTitle())
                                    .putItemType(mComicItem.getmPublisher())
                                    .putItemId(mComicItem.getmSku())
                                    .putSuccess(true));
                            Toast.makeText(context, context.getResources()
                                    .getString(R.string.strpaymentsuccessful), Toast.LENGTH_LONG).show();

                            // DOWNLOADPATH is passed through Html.fromHtml to turn HTML entities
                            // back into characters. A missing key gives an empty string, which
                            // enqueueDownload reports as an order failure.
                            onPurchaseComplete(Html.fromHtml(
                                    response.optString("DOWNLOADPATH")).toString());
                        } else {
                            showErrorDialog("Transaction Error", "Payment Failure. Any amount deducted will be restored to your account within the next 3 days");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.LOGE(TAG, "ERROR Authenticating Payment", error);
                        showErrorDialog("Transaction Error", "Failure in authentication");
                    }
                });
        VolleyManager.getInstance(context).getRequestQueue().add(authenticatePaymentRequest);
    }


    /**
     * Retry re-enters the flow at the order request through the retry sentinel.
     */
    public DialogInterface.OnClickListener retryClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Track.trackEvent("ButtonPressed", "ComicPurchaseInitiated", mComicItem.getmSku());
                onPurchaseComplete("HuHubaRetryPurchase");
                dialog.dismiss();
            }
        };
    }
    /**
     * Cancel resets the buy button through the cancel sentinel.
     */
    public DialogInterface.OnClickListener cancelClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPurchaseComplete("HuHubaCancelPurchase");
                dialog.dismiss();
            }
        };
    }
    /**
     * Error dialog whose Retry and Cancel buttons both route through onPurchaseComplete; a new
     * builder is created on each call.
     */
    public void showErrorDialog(String title, String message) {

        builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(R.string.retry_btn, retryClickListener());
        builder.setNegativeButton(R.string.cancel_btn, cancelClickListener());

        builder.setMessage(message)
                .setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.setIcon(context.getResources().getDrawable(R.drawable.ic_action_error));
        dialog.show();
    }

    /**
     * Opens Razorpay checkout for the current comic. The amount is sent as a string in the
     * smallest currency unit; for example, price 49.5 gives "4950". The email is prefilled from
     * preferences, and the result arrives in onPaymentSuccess or onPaymentError. The checkout icon
     * depends on ConfigUtils.isMarketPlace.
     */
    private void makePurchaseViaRazorPay() {
        final Activity activity = this;

        final Checkout co = new Checkout();
        if(ConfigUtils.isMarketPlace()) {
            co.setImage(R.drawable.huhubaicon);
        }
        else {
            co.setImage(R.mipmap.ic_launcher);
        }
        try {

            //Log checkout start
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                    .putTotalPrice(BigDecimal.valueOf(mComicItem.getmPrice()))
                    .putCurrency(Currency.getInstance("INR"))
                    .putItemCount(1));

            JSONObject options = new JSONObject();
            options.put("name", mComicItem.getmTitle());
            options.put("description", mComicItem.getmPublisher());
            options.put("currency", "INR");
            options.put("amount",
                    ""+(int) (100*(mComicItem.getmPrice())));

            JSONObject preFill = new JSONObject();
            preFill.put("email", PrefUtils.getUserEmail(context));

            options.put("prefill", preFill);

            co.open(activity, options);

        } catch (Exception e) {
            Toast.makeText(context, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            LogUtils.LOGE(TAG, "Error in payment", e);
            showErrorDialog("Transaction Error", "Error in connecting to PG");
        }
    }

    /**
     * Adds a ComicPurchaseHelperFragment without a container view. Its argument list is built in a
     * fixed order: SKU, price, order id, title, publisher. orderID must already be set.
     */
    private void initiatePurchase() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ComicPurchaseHelperFragment fragment = new ComicPurchaseHelperFragment();
        Bundle args = new Bundle();
        ArrayList<String> comicDetails= new ArrayList<String>();
        comicDetails.add(mComicItem.getmSku());
        comicDetails.add(mComicItem.getmPrice().toString());
        comicDetails.add(orderID.getOrderID());
        comicDetails.add(mComicItem.getmTitle());
        comicDetails.add(mComicItem.getmPublisher());
        args.putStringArrayList(ComicPurchaseHelperFragment.ARG_FRAGMENT_CURRENTCOMIC, comicDetails);
        fragment.setArguments(args);
        fragmentTransaction.add(fragment, "PurchaseFragment");
        fragmentTransaction.commit();
    }


    /**
     * Show when there is error in fetching an image from the server.
     */
    public void onImageFetchFailure(boolean isCoverImage) {
        // Cover image failures are silent. Preview failures restore the preview button and clear
        // the in-progress flag, so the user can tap again.
        if(!isCoverImage) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.strpreviewdownloadfailed, Toast.LENGTH_SHORT).show();
                    mPreviewButton.setVisibility(View.VISIBLE);
                    mPreviewTxt.setVisibility(View.VISIBLE);
                    mPreviewProgressBar.setVisibility(View.INVISIBLE);
                    ifPreviewInProgress = false;
                }
            });
        }
    }

    /**
     * Saves a fetched image and updates the preview state.
     */
    public void onImageFetchSuccess(String fileName, Bitmap bitmap, boolean isCoverImage) {
        // Writes to the app's external files directory, overwriting any file with the same name.
        File file = new File(context.getExternalFilesDir(null), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
            if(!isCoverImage) {
                numPreviewImagesDownloaded += 1;
                // The preview is complete after the third saved image and opens at once. Lower
                // counts keep the spinner showing and the button hidden.
                if (numPreviewImagesDownloaded == 3) {
                    previewDownloaded = true;
                    ifPreviewInProgress = false;
                    mPreviewButton.setVisibility(View.VISIBLE);
                    mPreviewTxt.setVisibility(View.VISIBLE);
                    mPreviewProgressBar.setVisibility(View.INVISIBLE);
                    readPreview();
                } else {
                    mPreviewButton.setVisibility(View.INVISIBLE);
                    mPreviewTxt.setVisibility(View.INVISIBLE);
                    mPreviewProgressBar.setVisibility(View.VISIBLE);
                    ifPreviewInProgress = true;
                }
            }

        } catch (Exception e) {
            // A write failure resets the preview controls, for cover images as well as previews.
            Toast.makeText(context, R.string.strpreviewdownloadfailed, Toast.LENGTH_SHORT).show();
            mPreviewButton.setVisibility(View.VISIBLE);
            mPreviewTxt.setVisibility(View.VISIBLE);
            mPreviewProgressBar.setVisibility(View.INVISIBLE);
            ifPreviewInProgress=false;
        }

    }


    /**
     * Opens the reader in preview mode with SKU + "_sample" as the id, the sample JSON from the
     * SKU info and the local preview paths. It does nothing when UtilityHelper.checkIfCanBeRead
     * returns false.
     */
    public void readPreview() {

        String[] imgPaths = PathGenerator.getDownloadedComicPreviewPath(mSku,
                context);
        if(UtilityHelper.checkIfCanBeRead(mSku, context)) {
            //The comic can be read
            String comicJson = mComicItem.getmJson();
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ReaderActivity.class);
            intent.putExtra("comicId", mSku +"_sample");
            intent.putExtra("caller", "ComicDescActivity");
            intent.putExtra("title", mComicItem.getmTitle());
            intent.putExtra("previewMode",true);
            intent.putExtra("sampleJson",comicJson);
            intent.putExtra("comicPages",imgPaths);

            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Shows the stop button and spinner in place of the buy button. It runs through runOnUiThread,
     * so any thread may call it.
     */
    private void bringDownloadToolsToFront() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPurchaseBtn.setVisibility(View.INVISIBLE);
                mPurchaseBtn.setEnabled(false);
                mPurchaseStopBtn.setEnabled(true);
                mPurchaseStopBtn.setVisibility(View.VISIBLE);
                mPurchaseProgess.setVisibility(View.VISIBLE);
                mPurchaseProgess.spin();

            }
        });
    }
    /**
     * Restores the buy button and hides the stop button and spinner, also through runOnUiThread.
     */
    private void pushDownloadToolsToBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPurchaseStopBtn.setVisibility(View.INVISIBLE);
                mPurchaseProgess.setVisibility(View.INVISIBLE);
                mPurchaseBtn.setVisibility(View.VISIBLE);
                mPurchaseBtn.setEnabled(true);
            }
        });
    }

    //AsyncTask to poll the download progress
    private class UpdateDownloadProgressTask extends AsyncTask<Void, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            bringDownloadToolsToFront();
        }

        /**
         * Polls DownloadManager for downloadID once a second until the download succeeds or fails,
         * publishing bytes done and bytes total while it runs; pending and paused states just keep
         * polling. It returns true only on success. A cancel with interrupt breaks the sleep,
         * lands in the catch and returns false, and a cancelled task gets no onPostExecute.
         */
        @Override
        protected Boolean doInBackground(Void... unused) {

            boolean downloading = true;
            boolean downloadSuccessful = false;
            DownloadManager downloadManager =
                    (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Cursor cursor = null;
            try {
                while (downloading) {
                    if (isCancelled()) {
                        if(cursor != null) {
                            cursor.close();
                        }
                        break;
                    }
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadID);


                    cursor = downloadManager.query(q);
                    cursor.moveToFirst();
                    long bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long bytes_total = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {

                        case DownloadManager.STATUS_RUNNING:
                            // The total is only known once the download reports it. Publishing
                            // only then also keeps onProgressUpdate from dividing by zero.
                            if (bytes_total > 0) {
                                publishProgress(bytes_downloaded, bytes_total);
                            }
                            break;

                        case DownloadManager.STATUS_SUCCESSFUL:
                            downloading = false;
                            downloadSuccessful = true;
                            break;
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            break;

                        case DownloadManager.STATUS_FAILED:
                            downloading = false;
                            downloadSuccessful = false;
                    }
                    cursor.close();
                    Thread.sleep(1000);
                }
            }
            catch (Exception ex) {
                Track.trackException(ex);
                if(cursor != null) {
                    cursor.close();
                }
                return false;
            }
            return downloadSuccessful;
        }

        /**
         * Runs on the UI thread. Success sets comicDownloaded so the next tap opens the reader;
         * failure shows the download icon on the buy button.
         */
        @Override
        protected void onPostExecute(Boolean downloadSuccessful) {

            pushDownloadToolsToBack();
            if(downloadSuccessful) {
                comicDownloaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPurchaseBtn.setVisibility(View.VISIBLE);
                        mPurchaseBtn.setIconDrawable(getResources().getDrawable(R.drawable.ic_action_book));
                        mPurchaseProgess.setVisibility(View.INVISIBLE);
                        mPurchaseStopBtn.setVisibility(View.INVISIBLE);
                    }
                });
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPurchaseBtn.setIconDrawable(getResources().getDrawable(R.drawable.ic_download));
                        mPurchaseBtn.setVisibility(View.VISIBLE);
                        mPurchaseProgess.setVisibility(View.INVISIBLE);
                        mPurchaseStopBtn.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }

        @Override
        protected void onProgressUpdate(Long... size) {
            mPurchaseProgess.setVisibility(View.VISIBLE);
            // Fraction done; for example, 2,500,000 of 10,000,000 bytes gives 0.25.
            float progress = (float)size[0]/size[1];

            mPurchaseProgess.setLinearProgress(true);
            mPurchaseProgess.setInstantProgress(progress);
            mPurchaseStopBtn.setVisibility(View.VISIBLE);
        }
    }
    //AsyncTask to fetch the Order ID from server
    private class getOrderIDAsyncTask2 extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {

            // Builds the API client, sends the SKU with the user's email, id and token to
            // neworder2, and parses the returned order string as JSON. Any failure shows a network
            // toast, restores the buttons and returns null, which onPostExecute reports as well.
            Huhuba.Builder builder = new Huhuba.Builder(AndroidHttp.newCompatibleTransport(),
                    new GsonFactory(), null)
                    .setApplicationName(APPLICATION_NAME);
            builder.setRootUrl("https://api.comicstore.example/_ah/api/");
            Huhuba service = builder.build();

            ApiMessagesNewOrderRequest req = new ApiMessagesNewOrderRequest();
            req.setSku(mSku);
            req.setEmail(PrefUtils.getUserEmail(context));
            req.setUserId(PrefUtils.getUserFbId(context));
            req.setToken(UtilityHelper.getFBAccessToken(context));
            JSONObject order = null;
            final Handler handler = new Handler(Looper.getMainLooper());

            try {
                ApiMessagesNewOrderResponse apiOrder;
                apiOrder = service.huhuba().neworder2(req).execute();

                order = new JSONObject(apiOrder.getOrder());

            } catch (final Exception e) {
                //Show failure
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.networkerror, Toast.LENGTH_SHORT).show();
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPurchaseBtn.setVisibility(View.VISIBLE);
                        mPurchaseStopBtn.setVisibility(View.INVISIBLE);
                        mPurchaseProgess.setVisibility(View.INVISIBLE);
                    }
                });


            }
            return order;
        }

        /**
         * Decides the next step from the order. A null order or a failed parse shows a failure
         * toast and restores the buy button. For a free comic, SUCCESS or ALREADY_PURCHASED goes
         * straight to the download. For a paid comic, SUCCESS opens checkout, ALREADY_PURCHASED
         * downloads without payment, and any other result fails.
         */
        @Override
        protected void onPostExecute(JSONObject orderIDJSON) {
            if(orderIDJSON == null)
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.orderidfail, Toast.LENGTH_SHORT).show();
                        mPurchaseBtn.setEnabled(true);
                        mPurchaseBtn.setVisibility(View.VISIBLE);
                        mPurchaseProgess.setVisibility(View.INVISIBLE);
                        mPurchaseStopBtn.setVisibility(View.INVISIBLE);
                    }
                });

            }
            else {

                orderID = JSONHelper.jSONToOrderIDITEM(orderIDJSON);
                if(orderID == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.orderidfail, Toast.LENGTH_SHORT).show();
                            mPurchaseBtn.setEnabled(true);
                            mPurchaseBtn.setVisibility(View.VISIBLE);
                            mPurchaseProgess.setVisibility(View.INVISIBLE);
                            mPurchaseStopBtn.setVisibility(View.INVISIBLE);

                        }
                    });
                }
                else {
                    //The comic is free
                    if (mComicItem.isFree()) {
                        if(orderID.getResult().compareTo("SUCCESS") == 0 ||
                                orderID.getErrorMessage().compareTo("ALREADY_PURCHASED") == 0) {
                            enqueueDownload(orderID.getuRL());
                        }
                    }
                    //The comic is non-free
                    else {
                        if(orderID.getResult().compareTo("SUCCESS") == 0) {
                            makePurchaseViaRazorPay();
                        }
                        else if(orderID.getErrorMessage().compareTo("ALREADY_PURCHASED") == 0) {
                            enqueueDownload(orderID.getuRL());
                        }
                        else {
                            //Show failure
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.orderidfail, Toast.LENGTH_SHORT).show();
                                    mPurchaseBtn.setEnabled(true);
                                    mPurchaseBtn.setVisibility(View.VISIBLE);
                                    mPurchaseProgess.setVisibility(View.INVISIBLE);
                                    mPurchaseStopBtn.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onResume() {
        // When onPause cancelled a running poller, the download UI is reset and
        // setPurchaseButtonText rebuilds it from the database. It starts a new poller if the row
        // still says downloading.
        if(isDownloadInProgress ) {
            pushDownloadToolsToBack();
            setPurchaseButtonText();
        }
        super.onResume();
    }

    /**
     * Set by onPause when it cancelled a running poller; read by onResume.
     */
    boolean isDownloadInProgress = false;
    @Override
    public void onPause() {
        if(updateDownloadProgressTask != null && updateDownloadProgressTask.getStatus() == AsyncTask.Status.RUNNING) {
            updateDownloadProgressTask.cancel(true);
            isDownloadInProgress = true;
        }
        else {
            isDownloadInProgress = false;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stops the poller and any pending order request once the activity is no longer visible. A
        // cancelled order task gets no onPostExecute, so its result is dropped.
        if(updateDownloadProgressTask != null && updateDownloadProgressTask.getStatus() == AsyncTask.Status.RUNNING) {
            updateDownloadProgressTask.cancel(true);
        }
        if(mOrderIDAsyncTask2 != null && mOrderIDAsyncTask2.getStatus() == AsyncTask.Status.RUNNING) {
            mOrderIDAsyncTask2.cancel(true);
        }

        super.onStop();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after super.onBackPressed has finished the activity.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_to_left);


    }

    @Override
    public void onDestroy() {
        // Cancels an order request still running when the activity is destroyed, so its result is
        // not delivered.
        if(mOrderIDAsyncTask2 != null && mOrderIDAsyncTask2.getStatus() == AsyncTask.Status.RUNNING) {
            mOrderIDAsyncTask2.cancel(true);
        }
        super.onDestroy();

    }

    /**
     * Registered in onCreate and not removed in this code, so it runs after each layout. It stores
     * the purchase button's height and recomputes the photo and header metrics.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            mAddScheduleButtonHeightPixels = mPurchaseBtn.getHeight();

            recomputePhotoAndScrollingMetrics();

        }
    };
    @Override
    protected void onStart() {
        super.onStart();
    }

}
