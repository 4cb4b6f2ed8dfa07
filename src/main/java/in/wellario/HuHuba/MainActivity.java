/*
 * Shows a scrolling grid of comics and a login menu item that switches between login and logout.
 * onCreate chooses the list's url and title from the intent, hands the url to the layout's
 * ComicGridFragment, and wires the header to hide as the grid scrolls. BaseActivity adds the
 * drawer only when mMode names a real drawer item. The login dialog reports back through
 * onLoginActionComplete, which re-reads the login state.
 */
package in.wellario.HuHuba;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import in.wellario.structs.ComicGridItem;
import in.wellario.ui.BaseActivity;
import in.wellario.ui.DrawShadowFrameLayout;
import in.wellario.ui.LoginDialogFragment;
import in.wellario.util.ConfigUtils;
import in.wellario.util.LogUtils;
import in.wellario.util.PathGenerator;
import in.wellario.util.UIUtils;
import in.wellario.util.UtilityHelper;

import java.util.ArrayList;

/**
 * The launcher: a grid of comics from one list of the backend. With no extras it is the Free list;
 * the drawer opens it with the MODE, URL and TITLE of Free, Featured or New arrivals, and a browse
 * label opens it with CONT, CONT_URL and CONT_TITLE and an up arrow. A notification's tap opens it
 * with NOTIFICATION_SKU, which goes on to that comic's details.
 */
public class MainActivity extends BaseActivity implements ComicGridFragment.OnGridFragmentReadyListener,
        LoginDialogFragment.OnLoginActionCompleteListener {

    private static final String TAG = LogUtils.makeLogTag(MainActivity.class);
    /**
     * Posts work to this thread's queue, so it runs after onCreate returns.
     */
    private final Handler mHandler = new Handler();
    private DrawShadowFrameLayout mDrawShadowFrameLayout;
    private View mButterBar;
    /**
     * The drawer item this screen reports. It is NAVDRAWER_ITEM_INVALID for a browse label, which
     * makes BaseActivity skip the drawer and leaves the up arrow set below in place.
     */
    private int mMode;
    private String urlKey, title;
    private boolean icUp;
    private MenuItem loginMenuItem;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        final Toolbar toolbar = getActionBarToolbar();

        Intent intent = getIntent();
        if (intent.getBooleanExtra("CONT", false)) {
            urlKey = intent.getStringExtra("CONT_URL");
            title = intent.getStringExtra("CONT_TITLE");
            mMode = ConfigUtils.NAVDRAWER_ITEM_INVALID;
            icUp = true;
        } else {
            mMode = intent.getIntExtra("MODE", ConfigUtils.NAVDRAWER_ITEM_FREE);
            // With no URL or TITLE extra, the launcher shows list 0 under the Free title. These
            // are the same values the drawer's Free entry sends, so both routes load the same
            // list.
            urlKey = intent.hasExtra("URL") ? intent.getStringExtra("URL") : PathGenerator.getJsonServerPath(0);
            title = intent.hasExtra("TITLE") ? intent.getStringExtra("TITLE") : getString(R.string.navdrawer_item_free);
        }
        // icUp stays false unless the CONT branch set it.
        if (icUp) {
            toolbar.setNavigationIcon(R.drawable.ic_up);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Setting the title from a posted task applies it after the rest of onCreate and the base
        // class's setup have run.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(title);
            }
        });

        mButterBar = findViewById(R.id.butter_bar);
        mDrawShadowFrameLayout = (DrawShadowFrameLayout) findViewById(R.id.main_content);
        // Both views are registered so the butter bar slides out and back with the header bar.
        registerHideableHeaderView(mButterBar);
        registerHideableHeaderView(findViewById(R.id.headerbar));

        // The layout must hold a ComicGridFragment with id comic_grid. Otherwise the cast fails,
        // or frag is null and the calls below throw.
        ComicGridFragment frag = (ComicGridFragment) getFragmentManager().findFragmentById(R.id.comic_grid);
        int actionBarClearance = UIUtils.calculateActionBarSize(this);
        setProgressBarTopWhenActionBarShown(actionBarClearance);
        mDrawShadowFrameLayout.setShadowTopOffset(actionBarClearance);
        // Pads the grid's top by the action bar height plus the grid padding, e.g. 112 + 16 = 128
        // px, so the first row starts below the header instead of under it.
        frag.setContentTopClearance(actionBarClearance
                + getResources().getDimensionPixelSize(R.dimen.explore_grid_padding));
        GridView comicGridView = frag.getmComicGridView();
        enableActionBarAutoHide(comicGridView);
        // The fragment loads the list named by url_key; the same urlKey appears in the log line of
        // onGridReady.
        Bundle args = new Bundle();
        args.putString("url_key", urlKey);
        frag.reloadFromArguments(args);

        String notificationSku = intent.getStringExtra("NOTIFICATION_SKU");
        // A notification tap stacks the comic's details over this grid, so pressing back from the
        // details lands on the list.
        if (notificationSku != null) {
            Intent details = new Intent(this, ComicDescActivity.class);
            details.putExtra("COMIC_SKU", notificationSku);
            startActivity(details);
        }
    }

    @Override
    public void onGridReady(ArrayList<ComicGridItem> comicList) {
        // Called back by the grid fragment once the list has loaded; here it only logs the count.
        LogUtils.LOGD(TAG, comicList.size() + " comics in " + urlKey);
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return mMode;
    }

    @Override
    protected void onActionBarAutoShowOrHide(boolean shown) {
        super.onActionBarAutoShowOrHide(shown);
        // Keeps the shadow under the header in step with the header: shown with it, hidden when it
        // slides away.
        mDrawShadowFrameLayout.setShadowVisible(shown, shown);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about_us, menu);
        loginMenuItem = menu.findItem(R.id.action_login);
        // Sets the login item's first title from the current login state, reusing the callback the
        // login dialog calls.
        onLoginActionComplete(UtilityHelper.checkFBLoggedin(context));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_login) {
            // Removes any login dialog still showing before showing a new one, so at most one is
            // on screen. The back stack entry lets back dismiss it.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("login_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            LoginDialogFragment.newInstance().show(ft, "login_dialog");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoginActionComplete(boolean success) {
        if (loginMenuItem != null) {
            // The success flag is not used; the title is re-read from the actual login state, so a
            // finished login shows logout and a logout shows login. loginMenuItem is null until
            // the menu exists, and then nothing changes.
            loginMenuItem.setTitle(UtilityHelper.checkFBLoggedin(context) ? R.string.logout_txt : R.string.login_txt);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (icUp) {
            // Only a screen opened from a browse label plays the slide transition when it closes.
            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_to_left);
        }
    }
}
