/*
 * Shows a grid of categories. The categories are fetched as a JSON array from the URL passed in
 * the fragment arguments. onCreateView inflates the layout and calls retrieveCategory, which
 * checks connectivity and then either queues a Volley request or shows a retry snackbar. On
 * success, JSONHelper converts the array and the grid is filled; on error, the failure is reported
 * through Track and the same retry snackbar appears. A tap on a filled grid opens CategoryActivity
 * for categories with subcategories and MainActivity otherwise, and sUrl holds the URL shared by
 * the fetch, its listeners and the retry action.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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

import in.wellario.structs.CategoryGridItem;
import in.wellario.util.JSONHelper;
import in.wellario.util.LogUtils;
import in.wellario.util.PathGenerator;
import in.wellario.util.Track;
import in.wellario.util.VolleyManager;

import java.util.ArrayList;

import org.json.JSONArray;

import static in.wellario.util.LogUtils.LOGD;

public class CategoryGridFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the URL and from which onCreate and onCreateView
     * read it back.
     */
    public static final String ARG_FRAGMENT_JSONURL="URL";
    private static final int ANIM_DURATION = 250;
    private static String TAG = LogUtils.makeLogTag(CategoryGridFragment.class);
    /**
     * Replaced as a whole by each successful fetch, then handed to the adapter by
     * populateCategoryGrid.
     */
    ArrayList<CategoryGridItem> categoryList;
    /**
     * The URL that retrieveCategory requests and that the snackbar's RETRY action fetches again;
     * it is set from the arguments or by reloadFromArguments.
     */
    private String sUrl;
    private GridView mCategoryGridView;
    private ProgressBar progressView;
    CategoryGridAdapter mCategoryGridAdapter;
    private Context context;
    /**
     * Typefaces applied to the snackbar's message text and its action label.
     */
    Typeface roboto ;
    Typeface robotoBold;
    /**
     * Puts the URL into the fragment arguments rather than a field, so it is still there when the
     * framework recreates the fragment through the empty constructor.
     */
    public static CategoryGridFragment newInstance(String url) {
        CategoryGridFragment fragment = new CategoryGridFragment();
        Bundle args = new Bundle();
        args.putString (ARG_FRAGMENT_JSONURL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the URL
     * travels in the arguments.
     */
    public CategoryGridFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, kept to build the adapter and to call overridePendingTransition after
        // an item tap starts another activity.
        context=getActivity();

        // Without arguments, sUrl becomes an empty string; no fetch starts in that case, because
        // onCreateView only requests when arguments exist.
        sUrl = getArguments() != null ? getArguments().getString(ARG_FRAGMENT_JSONURL) : "";

        LOGD(TAG, sUrl);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each new view starts with an empty list, so nothing from an earlier view is shown before
        // the fetch completes.
        categoryList=new ArrayList<>();
        View root= inflater.inflate(R.layout.fragment_category_grid, container, false);
        progressView = (ProgressBar) root.findViewById(R.id.progressBar);
        mCategoryGridView=(GridView) root.findViewById(R.id.gridView);

        // Without arguments no request is made, and the grid stays empty.
        if (getArguments()!= null) {
            sUrl = getArguments().getString(ARG_FRAGMENT_JSONURL);
            retrieveCategory(sUrl);
        }
        return root;

    }

    /**
     * Reports true only when there is an active network that says it is connected; a null
     * NetworkInfo, meaning no active network, counts as offline.
     */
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
    /**
     * Shows an indefinite snackbar whose RETRY action fetches sUrl again; nothing is shown once
     * the fragment has lost its activity.
     */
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
                                        retrieveCategory(sUrl);
                                    // Dismissed whether or not the retry ran.
                                    snackbar.dismiss();
                                }
                            }), getActivity()); // activity where it is displayed
    }
    public GridView getCategoryComicGridView() {
        return mCategoryGridView;
    }
    /**
     * The request is built from the field sUrl and the url argument is not read, so callers set
     * sUrl first, as onCreateView and reloadFromArguments do.
     */
    private void retrieveCategory(String url) {
        if(isNetworkAvailable()) {
           // The progress bar stays visible until the success or error listener hides it.
           progressView.setVisibility(View.VISIBLE);
           RequestQueue queue = VolleyManager.getInstance(getActivity().getApplicationContext()).getRequestQueue();
           JsonArrayRequest request = new JsonArrayRequest(sUrl, onCategoryListFetchSuccess(), onCategoryListFetchError());
           queue.add(request);
       }
        else{
            // When offline, no request is queued; the spinner is hidden and the user gets a RETRY
            // snackbar instead.
            progressView.setVisibility(View.INVISIBLE);
            snackbarException("No Connection");
        }
    }
    @Override
    public void onViewCreated(View root,Bundle savedInstanceState){
        // Runs right after onCreateView returns and binds the same two views again from the root
        // view.
        mCategoryGridView=(GridView) root.findViewById(R.id.gridView);
        progressView = (ProgressBar) root.findViewById(R.id.progressBar);
    }
    private Response.Listener<JSONArray> onCategoryListFetchSuccess(){
        return new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An empty array leaves the grid without an adapter, but the progress bar is still
                // hidden below.
                categoryList = JSONHelper.jSONToCategoryList(response);
                if(categoryList.size()>0) {
                    populateCategoryGrid();
                }
                // GONE in both cases, so a successful response with no categories shows neither a
                // spinner nor a grid.
                progressView.setVisibility(View.GONE);
            }
        };

    }
        /**
         * Clones the bundle so the caller's copy is not kept. A null bundle becomes an empty one,
         * in which case getString returns null for the missing key and sUrl becomes null before
         * the fetch.
         */
        void reloadFromArguments(Bundle arguments) {
            Bundle args;
            if (arguments == null) {
                // If we have no arguments, just create a dummy one for convenience
                args = new Bundle();
            } else {
                args = (Bundle) arguments.clone();
            }
            sUrl = args.getString(ARG_FRAGMENT_JSONURL);
            retrieveCategory(sUrl);
        }
    /**
     * Attached only from populateCategoryGrid, after the adapter is set, so getItemAtPosition has
     * data to return.
     */
    private void setGridItemClickListener(){
       mCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
               final CategoryGridItem categoryClicked = (CategoryGridItem) mCategoryGridView.getItemAtPosition(position);
               // Both branches send the same extras: CONT set to true, CONT_URL built from the
               // item's data key and CONT_TITLE set to the item's name. They differ only in the
               // activity they start.
               if(categoryClicked.isCategoryHasSubCategories()) {
                   Intent intent =  new Intent(getActivity(), CategoryActivity.class);
                   intent.putExtra("CONT", true);
                   intent.putExtra("CONT_URL", PathGenerator.getJsonServerPath(categoryClicked.getCategoryDataKey()));
                   intent.putExtra("CONT_TITLE", categoryClicked.getCategoryName());
                   startActivity(intent);
                   ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_to_right);
               }
               else{
                   Intent intent =  new Intent(getActivity(), MainActivity.class);
                   intent.putExtra("CONT", true);
                   intent.putExtra("CONT_URL", PathGenerator.getJsonServerPath(categoryClicked.getCategoryDataKey()));
                   intent.putExtra("CONT_TITLE", categoryClicked.getCategoryName());
                   startActivity(intent);
                   ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_to_right);
               }
           }
       }); }
   /**
    * Hides the progress bar, reports the error to Track along with the URL, and offers a retry
    * through the snackbar.
    */
   private Response.ErrorListener onCategoryListFetchError(){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressView.setVisibility(View.GONE);
                Track.trackVolleyError(error, sUrl);
                snackbarException("Connection Error");
            }
       };
    }
    /**
     * Builds a new adapter on every call, replacing any earlier one, so a retry shows only the
     * latest list.
     */
    private void populateCategoryGrid() {
         mCategoryGridAdapter = new CategoryGridAdapter(context, R.layout.griditem_categorylist,
                    categoryList);
            mCategoryGridView.setAdapter(mCategoryGridAdapter);

        // The resources lookup and the click listener need the fragment attached, so a response
        // that arrives after detaching sets the adapter but skips the animation and taps.
        if (isAdded() && getActivity() != null) {
            // The grid starts fully transparent and shifted down by browse_sessions_anim_amount
            // pixels, then fades to opaque over 250 ms with a decelerating curve.
            mCategoryGridView.setAlpha(0);
            mCategoryGridView.setTop(
                    getResources().getDimensionPixelSize(R.dimen.browse_sessions_anim_amount));
            mCategoryGridView.animate()
                    .alpha(1)
                    .setDuration(ANIM_DURATION)
                    .setInterpolator(new DecelerateInterpolator());

            setGridItemClickListener();
        }
    }
    /**
     * Replaces only the top padding, keeping the left, right and bottom values, so content starts
     * below an overlay of the given height.
     */
    public void setContentTopClearance(int clearance) {
        mCategoryGridView.setPadding(mCategoryGridView.getPaddingLeft(),
                clearance,mCategoryGridView.getPaddingRight(),mCategoryGridView.getPaddingBottom());
    }

}
