/*
 * Shows the comics stored on the device, read from the purchase database, in a grid; tapping one
 * opens ReaderActivity. Comics can be removed by long-press multi-select with a delete action, or
 * through the adapter's per-item delete button. retrieveComicsFromDb loads comicList and, when it
 * is not empty, rebuilds the adapter through populateGrid and sets the tap listener. Both delete
 * paths remove files through DownloadHelper and then reread the database. skusSelected gathers
 * SKUs while the contextual action bar is open, and the bulk delete uses that list.
 */
package in.wellario.HuHuba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import in.wellario.HuHuba.database.DBComicItem;
import in.wellario.HuHuba.database.PurchaseDbHelper;
import in.wellario.HuHuba.reader.ReaderActivity;
import in.wellario.structs.OnDeviceGridItem;
import in.wellario.util.DownloadHelper;
import in.wellario.util.LUtils;
import in.wellario.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment which shows the comics stored on the device.
 */
public class OnDeviceFragment extends Fragment implements OnDeviceGridAdapter.OnDeleteButtonPressedListener {

    private static final int INITIAL_DELAY_MILLIS = 250;
    private static final int ANIM_DURATION = 250;

    static String TAG = LogUtils.makeLogTag(OnDeviceFragment.class);
    ActionMode mActionMode;
    Context context,mAppContext;
    private GridView mComicGridView;
    boolean actionMode = false;
    /**
     * Created in onCreateView before the first load, cleared when the action mode is prepared, and
     * filled and trimmed as items are checked and unchecked.
     */
    ArrayList<String> skusSelected;
    private ProgressBar progressView;
    private String sURL;
    /**
     * Replaced by each database read; the adapter is built on this same list, so a grid position
     * indexes the same comic in both.
     */
    ArrayList<OnDeviceGridItem> comicList;
    /**
     * Recreated by every populateGrid call and null before the first one; the selection callbacks
     * and the delete dialog both use it.
     */
    OnDeviceGridAdapter mOnDeviceGridAdapter;
    private boolean ifBengaliFilter = false;
    private boolean ifEnglishFilter = false;
    private boolean ifHindiFilter = false;
    Typeface roboto, robotoBold;
    LUtils mUtil;

    public OnDeviceFragment() {
        // Required empty public constructor
    }

    public static OnDeviceFragment newInstance() {
        OnDeviceFragment fragment = new OnDeviceFragment();
        return fragment;
    }

    /**
     * context is the host activity, used later for intents, dialogs, toasts and the database;
     * setHasOptionsMenu opts the fragment into options menu callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mAppContext = context;
        roboto = Typeface.createFromAsset(mAppContext.getAssets(),"Roboto-Regular.ttf");
        robotoBold = Typeface.createFromAsset(mAppContext.getAssets(),"Roboto-Bold.ttf");
        setHasOptionsMenu(true);

    }

    /**
     * Opens the reader in full mode, with previewMode false, for the tapped comic. It passes the
     * title and the SKU as comicId, and the caller extra is the fixed string ComicDescActivity.
     */
    void setGridItemClickListener() {
        mComicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnDeviceGridItem comicClicked = (OnDeviceGridItem) mComicGridView.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(context,ReaderActivity.class);
                intent.putExtra("caller", "ComicDescActivity");
                intent.putExtra("title", comicClicked.getComicTitle());
                intent.putExtra("previewMode", false);
                intent.putExtra("comicId", comicClicked.getComicSku());

                startActivity(intent);
                ((Activity) context)
                        .overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    public GridView getOnDeviceGridView() {
        return mComicGridView;
    }

    void setLongPressListener() {
        // CHOICE_MODE_MULTIPLE_MODAL makes a long press start a contextual action mode, in which
        // taps toggle checked items instead of opening the reader.
        mComicGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        mComicGridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position,
                                                  long id, boolean checked) {
                // The adapter highlights the cell while the SKU list tracks the selection;
                // comicList.get(position) is valid because the adapter wraps this same list.
                mOnDeviceGridAdapter.selectView(position, checked);
                // remove(Object) drops the first matching SKU, so unchecking an item undoes its
                // earlier add.
                if (checked) skusSelected.add(comicList.get(position).getComicSku());
                else skusSelected.remove(comicList.get(position).getComicSku());
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Inflate the menu for the CAB
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.ondevice_context, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Clearing here gives a new action mode an empty selection; returning false tells
                // the framework the menu was left unchanged.
                actionMode = true;
                skusSelected.clear();
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Only the delete item is handled. Finishing the mode afterwards triggers
                // onDestroyActionMode, which clears the adapter's highlights.
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        deleteSelectedItems();
                        mode.finish(); // Action picked, so close the CAB
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                mOnDeviceGridAdapter.removeSelection();
            }

        });
    }

    /**
     * Removes the files for every SKU in skusSelected in one call, then rereads the database so
     * the grid can show what remains.
     */
    private void deleteSelectedItems() {
        DownloadHelper.getInstance(context).removeFile(skusSelected);
        retrieveComicsFromDb();
        Toast.makeText(context,"Comic deleted",Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_on_device, container, false);
        progressView = (ProgressBar) root.findViewById(R.id.progressBar);
        mComicGridView = (GridView) root.findViewById(R.id.gridView);

        // The column count comes from an integer resource, so it can vary by configuration.
        int newSpanCount = getActivity().getResources().getInteger(R.integer.explore_1st_level_grid_columns);


        mComicGridView.setNumColumns(newSpanCount);
        setLongPressListener();

        // Created before the first load so the selection callbacks never find it null.
        skusSelected = new ArrayList<>();
        retrieveComicsFromDb();


        return root;
    }

    /**
     * Changes only the top padding and keeps the other three; it needs mComicGridView, so call it
     * only after onCreateView.
     */
    public void setContentTopClearance(int clearance) {
        mComicGridView.setPadding(mComicGridView.getPaddingLeft(), clearance,
                mComicGridView.getPaddingRight(), mComicGridView.getPaddingBottom());
    }

    /**
     * Ignores the bundle and rereads the on-device list from the database.
     */
    void reloadFromArguments(Bundle arguments) {
        retrieveComicsFromDb();
    }

    /**
     * Creates a new adapter over comicList and registers this fragment as its delete callback. It
     * then sets the adapter on the grid and fades the grid in over ANIM_DURATION ms from an offset
     * top edge. There is no runOnUiThread here, so it must be called on the UI thread.
     */
    void populateGrid() {
        mOnDeviceGridAdapter = new OnDeviceGridAdapter(context, R.layout.on_device_grid_item, comicList);
        if (isAdded() && getActivity() != null) {
            mOnDeviceGridAdapter.setCallback(this);
            int scrollPosition = mComicGridView.getTop();
            mComicGridView.setAdapter(mOnDeviceGridAdapter);

            mComicGridView.setAlpha(0f);
            mComicGridView.setTop(getResources().getDimensionPixelSize(R.dimen.browse_sessions_anim_amount));

            mComicGridView.animate().alpha(1f).setDuration(ANIM_DURATION).setInterpolator(new DecelerateInterpolator());
        }
    }

    /**
     * Reads the on-device list synchronously on the calling thread. With an empty result, the grid
     * and its adapter are left as they were and only the progress bar is hidden again.
     */
    public void retrieveComicsFromDb() {
        progressView.setVisibility(View.VISIBLE);
        comicList = PurchaseDbHelper.getOnDeviceList(getActivity());
        if (comicList.size() > 0) {
            populateGrid();
            setGridItemClickListener();
            progressView.setVisibility(View.GONE);
        }else{
            progressView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Called by the adapter with one comic's SKU. The comic's title is looked up in the database
     * to build a confirmation dialog; Cancel only dismisses it.
     */
    @Override
    public void onDeleteButtonPressed(final String sku) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        DBComicItem purchasedComic = PurchaseDbHelper.getSKUDBInfo(context,sku);
        final String alertMessage = "Are you sure you want to delete \"" + purchasedComic.getComicTitle() + "\"?\n" +
                "You can download it anytime from My Purchases";
        alertDialogBuilder.setTitle("Delete comic");
        alertDialogBuilder.setMessage(alertMessage);

        // The title is read once here, before any removal, and reused for the toast after
        // deletion.
        final String deleteTitle = purchasedComic.getComicTitle() + " deleted";

        alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                // removeFile takes an ArrayList, so the single SKU is wrapped in a new list.
                DownloadHelper.getInstance(context).removeFile(new ArrayList<>(Arrays.asList(sku)));
                Toast.makeText(context, deleteTitle, Toast.LENGTH_SHORT).show();
                // Empties the list the current adapter holds before the field is pointed at a
                // fresh database read.
                comicList.clear();
                comicList = PurchaseDbHelper.getOnDeviceList(getActivity());
                mOnDeviceGridAdapter.clear();
                // A new adapter is built on the fresh list, and it replaces the emptied one.
                populateGrid();
            }
        });

        alertDialogBuilder
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
