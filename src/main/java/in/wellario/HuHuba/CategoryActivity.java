/*
 * Shows a grid of categories loaded from a URL: either the top-level browse list or a nested list
 * reached through an intent that carries CONT extras. onCreate settles urlKey, title, mMode and
 * icUp from saved state or from the intent. It then sets up the toolbar and top padding and calls
 * populateView, which hands the URL to the CategoryGridFragment declared in the layout.
 * onSaveInstanceState writes the same four keys that onCreate reads back. A login item in the menu
 * opens LoginDialogFragment, and onLoginActionComplete refreshes that item's title afterwards.
 */
package in.wellario.HuHuba;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import in.wellario.ui.BaseActivity;
import in.wellario.ui.DrawShadowFrameLayout;
import in.wellario.ui.LoginDialogFragment;
import in.wellario.util.ConfigUtils;
import in.wellario.util.LogUtils;
import in.wellario.util.PathGenerator;
import in.wellario.util.UIUtils;
import in.wellario.util.UtilityHelper;

public class CategoryActivity extends BaseActivity implements LoginDialogFragment.OnLoginActionCompleteListener {

    private static final String TAG = LogUtils.makeLogTag(CategoryActivity.class);
    private Handler mHandler;
    private DrawShadowFrameLayout mDrawShadowFrameLayout;
    private int mMode;
    private int mHeaderColor;
    private View mButterBar;
    private Typeface bengaliFont;
    private Typeface hindiFont;
    String urlKey, title;
    Context context;
    Intent intent;
    /**
     * Set in populateView; onConfigurationChanged uses it to change the grid's column count.
     */
    private CategoryGridFragment mComicGridFrag = null;
    /**
     * True for nested lists, which show an up arrow and keep the default open animation.
     */
    boolean icUp = false;
    MenuItem loginMenuItem;


    /**
     * The Handler is created in the constructor, so it is bound to the thread that builds the
     * activity, normally the main thread.
     */
    public CategoryActivity() {
        mHandler = new Handler();
        mHeaderColor = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated first so that getActionBarToolbar and the findViewById calls below see this
        // layout.
        setContentView(R.layout.activity_category);
        context = this;
        LogUtils.LOGD(TAG, "Category");
        Toolbar toolbar = getActionBarToolbar();


        if (!getResources().getBoolean(R.bool.isTablet)) {
            //noinspection ResourceType
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Saved state takes priority over the intent, so a recreated activity keeps the list it
        // was showing.
        if (savedInstanceState != null) {
            urlKey = savedInstanceState.getString("URL");
            title = savedInstanceState.getString("TITLE");
            mMode = savedInstanceState.getInt("MODE");
            icUp = savedInstanceState.getBoolean("CONT", false);


        } else {
            intent = getIntent();
            // Nested list: URL and title come from CONT_URL and CONT_TITLE, and no nav drawer item
            // is marked as selected.
            if (intent.getBooleanExtra("CONT", false)) {
                urlKey = intent.getStringExtra("CONT_URL");
                title = intent.getStringExtra("CONT_TITLE");
                mMode = ConfigUtils.NAVDRAWER_ITEM_INVALID;
                icUp = true;
            } else {
                // Top-level list: the URL comes from PathGenerator with the browse title, and the
                // browse drawer item is selected.
                urlKey = PathGenerator.getJsonServerPath(5);
                title = getString(R.string.navdrawer_item_browse);
                mMode = ConfigUtils.NAVDRAWER_ITEM_BROWSE;
                icUp = false;
            }
        }
        if (icUp) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_up));
            // The up arrow behaves like Back, so it also plays the slide animation set in
            // onBackPressed.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Posted so the title is applied after onCreate returns, once the toolbar setup is
        // complete.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
            }
        });
        // Top-level screens open with no transition animation, while nested ones keep the default.
        if (!icUp)
            overridePendingTransition(0, 0);

        mButterBar = findViewById(R.id.butter_bar);

        mDrawShadowFrameLayout = (DrawShadowFrameLayout) findViewById(R.id.main_content);
        registerHideableHeaderView(mButterBar);
        updateFragContentTopClearance();
        populateView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys must match those read back in onCreate.
        savedInstanceState.putString("URL", urlKey);
        savedInstanceState.putString("TITLE", title);
        savedInstanceState.putInt("MODE", mMode);
        savedInstanceState.putBoolean("CONT", icUp);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.putString("URL", urlKey);
        savedInstanceState.putString("TITLE", title);
        savedInstanceState.putInt("MODE", mMode);
        savedInstanceState.putBoolean("CONT", icUp);
    }

    /**
     * Does nothing until the fragment is found in the layout. The fragment gets action bar plus
     * visible butter bar height plus grid padding, for example 56 + 0 + 8 = 64px with the bar
     * hidden. The progress bar and shadow use the same total without the grid padding.
     */
    private void updateFragContentTopClearance() {
        CategoryGridFragment frag = (CategoryGridFragment)
                getFragmentManager().findFragmentById(R.id.comic_category_grid);
        if (frag == null) {
            return;
        }

        boolean butterBarVisible = mButterBar != null
                && mButterBar.getVisibility() == View.VISIBLE;
        final int actionBarClearance = UIUtils.calculateActionBarSize(this);
        final int butterBarClearance = butterBarVisible
                ? getResources().getDimensionPixelSize(R.dimen.butter_bar_height) : 0;
        int filterBoxClearance = 0;
        final int extraTopPadding = (butterBarClearance > filterBoxClearance)
                ? butterBarClearance : filterBoxClearance;
        final int gridPadding = getResources().getDimensionPixelSize(R.dimen.explore_grid_padding);

        setProgressBarTopWhenActionBarShown(actionBarClearance + extraTopPadding);
        mDrawShadowFrameLayout.setShadowTopOffset(actionBarClearance + extraTopPadding);
        frag.setContentTopClearance(actionBarClearance + extraTopPadding + gridPadding);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count comes from a resource that can differ by configuration, so it is
        // re-read after each change and applied the same way in both orientations. invalidateViews
        // then redraws the cells.
        int numColumns = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mComicGridFrag.getCategoryComicGridView().setNumColumns(numColumns);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mComicGridFrag.getCategoryComicGridView().setNumColumns(numColumns);
        }

        mComicGridFrag.getCategoryComicGridView().invalidateViews();
    }

    private void populateView() {
        //Start Comic Grid View
        GridView comicGridView = (GridView) findViewById(R.id.gridView);
        if (comicGridView != null) {
            // Ties action bar auto-hide to scrolling of the grid, when the layout contains one.
            enableActionBarAutoHide(comicGridView);
        }
        LogUtils.LOGD(TAG, urlKey);

        mComicGridFrag = (CategoryGridFragment)
                getFragmentManager().findFragmentById(R.id.comic_category_grid);
        if (mComicGridFrag != null) {
            // Starts from the intent's extras, then replaces URL with urlKey so a saved or default
            // URL takes priority over whatever the intent held.
            Bundle args = intentToFragmentArguments(getIntent());
            //Override the URL
            args.putString("URL", urlKey);

            mComicGridFrag.reloadFromArguments(args);

        }
        // The header bar is registered as well, so it can be hidden along with the butter bar.
        registerHideableHeaderView(findViewById(R.id.headerbar));
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return mMode;
    }

    @Override
    protected void onActionBarAutoShowOrHide(boolean shown) {
        super.onActionBarAutoShowOrHide(shown);
        mDrawShadowFrameLayout.setShadowVisible(shown, shown);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about_us, menu);
        if (menu != null) {
            loginMenuItem = menu.findItem(R.id.action_login);
            // Same login/logout title rule as in AboutUsActivity; the layout reuses menu_about_us,
            // which must contain action_login.
            if (UtilityHelper.checkFBLoggedin(context)) {
                loginMenuItem.setTitle(R.string.logout_txt);
            } else {
                loginMenuItem.setTitle(R.string.login_txt);
            }
        }
        return true;
    }

    /**
     * Clears any earlier login_dialog before showing a new one, and adds the transaction to the
     * back stack so Back closes the dialog.
     */
    void startLoginProcess() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("login_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        LoginDialogFragment newFragment = LoginDialogFragment.newInstance();
        newFragment.show(ft, "login_dialog");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_login:
                startLoginProcess();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;

    }

    /**
     * Ignores success and rechecks the login state, so the title is correct even after a failed
     * attempt. Nothing happens if the menu has not been built yet.
     */
    @Override
    public void onLoginActionComplete(boolean success) {
        if (loginMenuItem != null) {
            if (UtilityHelper.checkFBLoggedin(context)) {
                loginMenuItem.setTitle(R.string.logout_txt);
            } else {
                loginMenuItem.setTitle(R.string.login_txt);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation plays on every back navigation, including presses of the up arrow.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_to_left);
    }
}
