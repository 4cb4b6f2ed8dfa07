/*
 * Shows a grid of comics fetched as a JSON array from the "url_key" argument and reports the
 * parsed list to the host activity. onAttach requires that activity to implement
 * OnGridFragmentReadyListener. onCreateView sets the column count and calls retrieveComics, which
 * queues a Volley request when online or shows a retry snackbar when offline. The success listener
 * turns each JSON object into a ComicGridItem, appends it to comicList and passes the list to the
 * listener. It then sets the adapter, fades the grid in and sends taps to ComicDescActivity with
 * the comic's SKU.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;

import in.wellario.structs.ComicGridItem;
import in.wellario.ui.ComicGridAdapter;
import in.wellario.util.LUtils;
import in.wellario.util.LogUtils;
import in.wellario.util.Track;
import in.wellario.util.VolleyManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static in.wellario.util.LogUtils.LOGD;

public class ComicGridFragment extends Fragment {

    private static String TAG = LogUtils.makeLogTag(ComicGridFragment.class);
    private static final int ANIM_DURATION = 250;
    private ProgressBar progressView;
    private GridView mComicGridView;
    /**
     * Created empty in onCreateView and only appended to by fetches. A retry or reload on the same
     * view therefore adds its items after those already there.
     */
    ArrayList<ComicGridItem> comicList;
    ArrayList<ArrayList<ComicGridItem>> comicListOfList;
    ComicGridAdapter[] mComicGridAdapterList;
    LUtils mUtil;
    Context context;
    Context mAppContext;
    private String sURL;
    Typeface roboto;
    Typeface robotoBold;
    /**
     * Set in onAttach and cleared in onDetach, so setupFilters notifies no one while the fragment
     * is detached.
     */
    private OnGridFragmentReadyListener mListener;
    private GridView[] comicGridViewList;
    public ComicGridFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields start as the activity; onActivityCreated later replaces mAppContext with the
        // application context.
        context = getActivity();
        mAppContext = context;
        // Fonts loaded from assets for the snackbar's message and action label.
        roboto = Typeface.createFromAsset(mAppContext.getAssets(),
                "Roboto-Regular.ttf");
        robotoBold = Typeface.createFromAsset(mAppContext.getAssets(),
                "Roboto-Bold.ttf");
        comicListOfList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            comicListOfList.add(new ArrayList<ComicGridItem>());
        }
        mComicGridAdapterList = new ComicGridAdapter[4];
    }

                /**
                 * True on API 21 (Lollipop) and above.
                 */
                boolean hasL() {
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
                }

                 /**
                  * Must run after setAdapter, because a tap reads the item at the tapped position.
                  * It opens ComicDescActivity with the comic's SKU as COMIC_SKU and a slide
                  * transition.
                  */
                 void setClickListeners() {
                        mComicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                ComicGridItem comicClicked = (ComicGridItem) mComicGridView.getItemAtPosition(position);
                                Intent intent = new Intent(context, ComicDescActivity.class);
                                intent.putExtra("COMIC_SKU", comicClicked.getComicSku());
                                startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_to_right);
                            }
                        });
                    }
@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        comicList=new ArrayList<>();
        View root= inflater.inflate(R.layout.fragment_comic_grid, container, false);
        progressView = (ProgressBar) root.findViewById(R.id.progressBar);
        mComicGridView=(GridView) root.findViewById(R.id.gridView);
        // getDimension returns pixels, so the division below compares pixels with pixels.
        float cardViewWidth = getActivity().getApplicationContext()
                .getResources().getDimension(R.dimen.grid_item_width);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        // For example, a width of 1080 px and a card width of 300 px give floor(3.6) = 3, and min
        // caps this at 2 columns.
        int newSpanCount = (int) Math.floor(width / cardViewWidth);
        newSpanCount = Math.min(2, newSpanCount);
        mComicGridView.setNumColumns(newSpanCount);
        // The column count from resources overrides the one computed from the screen width
        newSpanCount=getContext().getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        mComicGridView.setNumColumns(newSpanCount);
        // The spacing values are in pixels, not dp.
        mComicGridView.setHorizontalSpacing(5);
        mComicGridView.setVerticalSpacing(5);
        if (getArguments()!= null) {

            sURL = getArguments().getString("url_key");
            retrieveComics(sURL);
        }
        return root;
    }
    /**
     * Implemented by the host activity, which receives comicList once items have been parsed.
     */
    public interface OnGridFragmentReadyListener {
         void onGridReady(ArrayList<ComicGridItem> comicList);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity without the interface fails at once, and the message names that
        // activity.
        try {
            mListener = (OnGridFragmentReadyListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnGridFragmentReadyListener");
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAppContext = getActivity().getApplicationContext();

    }
    /**
     * Clones the bundle, and a null bundle becomes an empty one. A missing "url_key" then gives a
     * null URL, and the new results are appended to comicList.
     */
    void reloadFromArguments(Bundle arguments) {
        Bundle args;
        if (arguments == null) {
            // If we have no arguments, just create a dummy one for convenience
            args = new Bundle();
        } else {
            args = (Bundle) arguments.clone();
        }
        sURL=args.getString("url_key");
        retrieveComics(sURL);
    }
    private boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager =
                (ConnectivityManager)getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable=false;
        if (networkInfo !=null && networkInfo.isConnected()){
            isAvailable= true;
        }
        return isAvailable;
    }
    public void snackbarException(String exp){
        if(getActivity()!=null && getActivity().getApplicationContext()!=null)
            SnackbarManager.show(
                    Snackbar.with(getActivity().getApplicationContext()) // context
                            .text(exp) // text to display
                            .textColor(getResources().getColor(android.R.color.white))
                            .textTypeface(roboto)
                            .actionColor(getResources().getColor(R.color.theme_accent_1_light))
                            .actionLabelTypeface(robotoBold)
                            .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                            .actionLabel("RETRY") // action button label
                            .actionListener(new ActionClickListener() {
                                @Override
                                public void onActionClicked(Snackbar snackbar) {
                                    // A fragment that has left its activity has nothing to reload.
                                    if (getActivity() != null)
                                        retrieveComics(sURL);
                                    snackbar.dismiss();
                                }
                            }), getActivity()); // activity where it is displayed
    }

    /**
     * Unlike sURL-based retries, this uses the url argument directly. The progress bar stays
     * visible until a listener hides it.
     */
    public void retrieveComics(String url) {
        if(isNetworkAvailable()) {
            RequestQueue queue = VolleyManager.getInstance(getActivity().getApplicationContext()).getRequestQueue();
            JsonArrayRequest request = new JsonArrayRequest(url, onComicListFetchSuccess(), onComicListFetchError());
            progressView.setVisibility(View.VISIBLE);
            queue.add(request);

        }
        else{
            progressView.setVisibility(View.INVISIBLE);
            snackbarException("No Connection");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LOGD(TAG, "Detach called");
        mListener = null;
    }


    /**
     * Reports the error to Track along with sURL, hides the spinner, and offers a retry through
     * the snackbar.
     */
    private Response.ErrorListener onComicListFetchError(){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Track.trackVolleyError(error, sURL);
                progressView.setVisibility(View.INVISIBLE);
                snackbarException("Connection Error");
            }};
    }

    /**
     * Both this and showEmptyView only hide the progress bar.
     */
    private void hideEmptyView(){
        progressView.setVisibility(View.GONE);

    }
    private void showEmptyView(){
        progressView.setVisibility(View.GONE);
    }
    /**
     * Passes the list itself, so the listener sees later additions to comicList.
     */
    private void setupFilters(){
        if (mListener != null) {
            mListener.onGridReady(comicList);
        }
    }
    private Response.Listener<JSONArray> onComicListFetchSuccess(){
        return new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
               // Each object needs title, sku and price as strings and lang, p_col, b_col and
               // t_col as ints. If a key is missing or has the wrong type, a JSONException skips
               // that element, shows the "ERROR" snackbar and lets the loop go on. For example, if
               // 3 objects arrive and the second lacks "sku", 2 items are added.
               for (int i=0;i<response.length();i++){
                   try {
                       JSONObject comicObj=response.getJSONObject(i);
                       String title=comicObj.getString("title");
                       String sku=comicObj.getString("sku");
                       String price=comicObj.getString("price");
                       int lang=comicObj.getInt("lang");
                       int bgColor=comicObj.getInt("p_col");
                       int bodyColor=comicObj.getInt("b_col");
                       int titleColor=comicObj.getInt("t_col");
                       ComicGridItem comicItem=new ComicGridItem(sku,lang,title,price,titleColor,bodyColor,bgColor);
                       comicList.add(comicItem);
                   } catch (JSONException e) {
                       snackbarException("ERROR");
                       e.printStackTrace();
                   }
                   // Called once per element inside the loop, failed ones included, so in the
                   // example above the listener is notified 3 times. An empty array never notifies
                   // it.
                   setupFilters();
               }

               // The adapter is built even for an empty list, and the spinner is hidden before the
               // attach check, so it goes away even when the fragment has detached.
               ComicGridAdapter adapter =new ComicGridAdapter(context,R.layout.comic_grid_item,comicList);
                hideEmptyView();
                // The views are touched only while attached, because getResources needs an
                // activity.
                if(isAdded() && getActivity()!=null) {
                    mComicGridView.setAdapter(adapter);
                    mComicGridView.setAlpha(0);
                    mComicGridView.setTop(
                            getResources().getDimensionPixelSize(R.dimen.browse_sessions_anim_amount));
                    mComicGridView.animate()
                            .alpha(1)
                            .setDuration(ANIM_DURATION)
                            .setInterpolator(new DecelerateInterpolator());

                    setClickListeners();
                }
            }
        };
    }

    /**
     * Replaces only the top padding, keeping the other three sides.
     */
    public void setContentTopClearance(int clearance) {
        mComicGridView.setPadding(mComicGridView.getPaddingLeft(),
                clearance,mComicGridView.getPaddingRight(),mComicGridView.getPaddingBottom());
    }

    public GridView getmComicGridView() {
        return mComicGridView;
    }

    /**
     * Replaces the stored grid; later adapter, animation and click-listener calls act on whatever
     * grid this field holds at that time.
     */
    public void setmComicGridView(GridView mComicGridView) {
        this.mComicGridView = mComicGridView;
    }

    public ArrayList<ComicGridItem> getComicList() {
        return comicList;
    }

    public void setComicList(ArrayList<ComicGridItem> comicList) {
        this.comicList = comicList;
    }

    /**
     * Overrides Fragment.getContext to return the stored field, which is the activity from
     * onCreate or whatever setContext gave. onCreateView reads its resources through this.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
