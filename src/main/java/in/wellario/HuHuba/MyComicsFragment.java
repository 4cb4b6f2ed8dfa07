/*
 * Shows, in a grid, the comics the server reports as bought by the signed-in user, and opens the
 * description screen for a tapped comic. retrieveComics is the entry point, called from
 * onCreateView, reloadFromArguments, the snackbar's RETRY action and onStart after a cancelled
 * load. It checks checkFBLoggedin and then starts getPurchasedListAsyncTask, which calls the
 * userpurchases endpoint off the main thread. On a null result onPostExecute shows a retry
 * snackbar; otherwise it parses the JSON into comicList, builds the adapter and hides the progress
 * bar. The running task is kept in a field so onStop, onDestroy and onDetach can cancel an
 * unfinished request.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;

import in.wellario.structs.ComicGridItem;
import in.wellario.ui.ComicGridAdapter;
import in.wellario.util.ConfigUtils;
import in.wellario.util.JSONHelper;
import in.wellario.util.LUtils;
import in.wellario.util.LogUtils;
import in.wellario.util.PrefUtils;
import in.wellario.util.UtilityHelper;

import java.util.ArrayList;

import none.huhuba.Huhuba;
import none.huhuba.model.ApiMessagesUserPurchasesRequest;
import none.huhuba.model.ApiMessagesUserPurchasesResponse;

import org.json.JSONArray;

/**
 * Fragment which shows the comics the user has purchased.
 */
public class MyComicsFragment extends Fragment {

    private static final int INITIAL_DELAY_MILLIS = 250;
    private static final int ANIM_DURATION = 250;

    private static String TAG = LogUtils.makeLogTag(MyComicsFragment.class);
    /**
     * Both are set in onCreate to the host activity, so they are the same object; the click
     * listener relies on context being an Activity when it casts it.
     */
    Context context,mAppContext;
    private GridView mComicGridView;
    private ProgressBar progressView;
    private String sURL;
    /**
     * Starts empty in onCreateView and is replaced as a whole by onPostExecute with the parsed
     * list.
     */
    ArrayList<ComicGridItem> comicList;
    /**
     * Loaded once in onCreate and used only for the snackbar's text and action label.
     */
    Typeface roboto, robotoBold;
    LUtils mUtil;
    /**
     * Holds the latest task so the lifecycle callbacks can cancel it; it stays null until
     * retrieveComics runs with checkFBLoggedin true.
     */
    getPurchasedListAsyncTask mPurchasedListAsyncTask = null;

    public MyComicsFragment() {
        // Required empty public constructor
    }

    /**
     * The argument bundle is empty, and reloadFromArguments ignores its parameter, so every
     * instance behaves the same.
     */
    public static MyComicsFragment newInstance() {
        MyComicsFragment fragment = new MyComicsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreateView, so context and both fonts are ready before retrieveComics or
     * snackbarException use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mAppContext = context;
        roboto = Typeface.createFromAsset(mAppContext.getAssets(),"Roboto-Regular.ttf");
        robotoBold = Typeface.createFromAsset(mAppContext.getAssets(),"Roboto-Bold.ttf");
    }

    /**
     * Called after each successful load, replacing any earlier listener. The item is read back
     * from the grid's adapter, so the position matches the list the adapter was built on; only the
     * SKU is passed on, under the COMIC_SKU key.
     */
    void setClickListeners() {
        mComicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ComicGridItem comicClicked = (ComicGridItem) mComicGridView.getItemAtPosition(position);
                Intent intent = new Intent(context,ComicDescActivity.class);
                intent.putExtra("COMIC_SKU", comicClicked.getComicSku());
                startActivity(intent);

                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_to_right);
            }
        });
    }

    /**
     * comicList is reset and the views are looked up before retrieveComics runs, because
     * retrieveComics touches progressView at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        comicList = new ArrayList<>();
        View root = inflater.inflate(R.layout.fragment_my_comics, container, false);
        progressView = (ProgressBar) root.findViewById(R.id.progressBar);
        mComicGridView = (GridView) root.findViewById(R.id.gridView);

        retrieveComics();

        float cardViewWidth = getActivity().getApplicationContext().getResources().getDimension(R.dimen.grid_item_width);
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int newSpanCount = (int) Math.floor(width / cardViewWidth);
        newSpanCount = Math.min(2, newSpanCount);
        // The column count actually set on the grid comes from an integer resource, so it can
        // differ by configuration qualifiers.
        newSpanCount = getActivity().getResources().getInteger(R.integer.explore_1st_level_grid_columns);


        mComicGridView.setNumColumns(newSpanCount);
        // GridView spacing setters take raw pixels, not dp.
        mComicGridView.setHorizontalSpacing(5);
        mComicGridView.setVerticalSpacing(5);
        return root;
    }

    /**
     * The bundle is ignored; this simply fetches the purchase list from the server again.
     */
    void reloadFromArguments(Bundle arguments) {
        retrieveComics();
    }

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo,
     * meaning no default network, counts as offline.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Shows an indefinite snackbar with the given message. Its RETRY action starts a new load, and
     * if that load also fails, onPostExecute shows a fresh snackbar.
     */
    public void snackbarException(String exp) {
        if (getActivity().getApplicationContext() == null) {
            return;
        }
        SnackbarManager.show(
                Snackbar.with(getActivity().getApplicationContext()) // context
                        .text(exp) // text to display
                        .textColor(getResources().getColor(android.R.color.white))
                        .textTypeface(roboto)
                        .actionColor(getResources().getColor(R.color.theme_accent_1_light))
                        .actionLabelTypeface(robotoBold)
                        .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                        .actionLabel("RETRY")
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                // The new load starts before this snackbar is dismissed, so the
                                // progress bar is already visible as it goes away.
                                retrieveComics();
                                snackbar.dismiss();
                            }
                        }),
                getActivity()); // activity
    }

    /**
     * When checkFBLoggedin is false, no request is made: a short toast is shown and the progress
     * bar hidden. Each call creates a new task, since an AsyncTask instance can run only once, and
     * replaces the field so the lifecycle methods cancel the newest one.
     */
    void retrieveComics() {
        progressView.setVisibility(View.VISIBLE);
        if(UtilityHelper.checkFBLoggedin(context)){
            mPurchasedListAsyncTask = new getPurchasedListAsyncTask();
            mPurchasedListAsyncTask.execute();
            progressView.setVisibility(View.VISIBLE);
        }else{
            Toast.makeText(context,R.string.text_my_comics,Toast.LENGTH_SHORT).show();
            progressView.setVisibility(View.INVISIBLE);
        }

    }

    public GridView getMyComicGridView() {
        return mComicGridView;
    }

    /**
     * Builds a fresh adapter around comicList each time, then on the UI thread fades the grid in
     * from fully transparent over ANIM_DURATION ms. The isAdded check skips the update once the
     * fragment has left its activity, where getResources would throw.
     */
    void populateGrid() {
        final ComicGridAdapter adapter = new ComicGridAdapter(context, R.layout.comic_grid_item, comicList);
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mComicGridView.setAdapter(adapter);

                    mComicGridView.setAlpha(0f);
                    // Offsets the grid's top edge by the browse_sessions_anim_amount dimension, in
                    // pixels, as the start of the entry animation.
                    mComicGridView.setTop(getResources().getDimensionPixelSize(R.dimen.browse_sessions_anim_amount));

                    mComicGridView.animate().alpha(1f).setDuration(ANIM_DURATION).setInterpolator(new DecelerateInterpolator());
                }
            });
        }
    }

    /**
     * Changes only the top padding and keeps the other three, so the first row starts clearance
     * pixels down; it needs mComicGridView, so call it only after onCreateView.
     */
    public void setContentTopClearance(int clearance) {
        mComicGridView.setPadding(mComicGridView.getPaddingLeft(), clearance,
                mComicGridView.getPaddingRight(), mComicGridView.getPaddingBottom());
    }


    /**
     * The result contract is that null means the call or parsing failed, while an empty array
     * means the user has no purchases.
     */
    private class getPurchasedListAsyncTask extends AsyncTask<Void, Void, JSONArray> {

        @Override
        protected JSONArray doInBackground(Void... params) {
            // The client is built anew on every run, with the Android-compatible HTTP transport,
            // Gson JSON parsing and no request initializer.
            Huhuba.Builder builder = new Huhuba.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null)
                    .setApplicationName("HuHuba");
            builder.setRootUrl("https://bl-huhuba.appspot.com/_ah/api/");
            Huhuba service = builder.build();

            ApiMessagesUserPurchasesRequest userPurchasesRequest = new ApiMessagesUserPurchasesRequest();
            // The request carries the stored user id and the current access token, both read
            // through the context on the background thread.
            userPurchasesRequest.setFbid(PrefUtils.getUserFbId(context));
            userPurchasesRequest.setToken(UtilityHelper.getFBAccessToken(context));
            JSONArray comicJsonList = null;
            LogUtils.LOGD(TAG,"FBID = "+PrefUtils.getUserFbId(context));
            // Any exception is logged and turned into null, which onPostExecute shows as a
            // connection issue. This covers a network failure, a null purchases field and an
            // unparsable purchases string.
            try {
                ApiMessagesUserPurchasesResponse userPurchasesResponse = service.huhuba().userpurchases(userPurchasesRequest).execute();
                // An empty "[]" purchase list yields an empty array
                if(userPurchasesResponse.getPurchases().length() == 2) {
                    comicJsonList = new JSONArray();
                }
                else{
                    // Otherwise the purchases field is a JSON array held as text, such as
                    // "[{...}]", and is parsed here.
                    comicJsonList = new JSONArray(userPurchasesResponse.getPurchases());
                }
            } catch (Exception e) {
                LogUtils.LOGE(TAG, "Purchase comics exception", e);
                return null;
            }
            return comicJsonList;
        }

        /**
         * AsyncTask calls this on the UI thread only when the task was not cancelled, so a load
         * cancelled by onStop never reaches the grid.
         */
        @Override
        protected void onPostExecute(JSONArray comicJsonList) {
            if(comicJsonList == null) {
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            snackbarException("Connection issue");
                        }
                    });
                }
            }
            else {
                // The publisher stays empty unless ConfigUtils.isMarketPlace is true, in which
                // case the publisher_name string resource is passed to jSONToComicList.
                String currentPublisher = "";
                if(ConfigUtils.isMarketPlace()){
                    currentPublisher = getResources().getString(R.string.publisher_name);
                }
                LogUtils.LOGD(TAG,comicJsonList.toString());
                comicList = JSONHelper.jSONToComicList(comicJsonList, 0, currentPublisher);
                // populateGrid sets a new adapter on the grid first, and setClickListeners then
                // attaches the tap handler that reads items back from it.
                populateGrid();
                setClickListeners();
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.GONE);
                        }
                    });
                }
            }

        }
    }

    @Override
    public void onStart() {
        // isCancelled stays true on that task object, so every start refetches until
        // retrieveComics replaces the field with a new task.
        super.onStart();
        // A request that onStop cancelled is made again when the screen comes back.
        if (mPurchasedListAsyncTask != null && mPurchasedListAsyncTask.isCancelled()) {
            retrieveComics();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only unfinished tasks are cancelled, with thread interruption allowed, so a finished
        // load is left alone and onStart will not refetch it.
        if (mPurchasedListAsyncTask != null && mPurchasedListAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mPurchasedListAsyncTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        // Same guarded cancel as onStop; cancelling a task that is already cancelled has no
        // further effect.
        if (mPurchasedListAsyncTask != null && mPurchasedListAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mPurchasedListAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Same guarded cancel again, done before super.onDetach while the task reference is still
        // in hand.
        if (mPurchasedListAsyncTask != null && mPurchasedListAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mPurchasedListAsyncTask.cancel(true);
        }
        super.onDetach();
    }
}
