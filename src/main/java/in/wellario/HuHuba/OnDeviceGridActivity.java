/*
 * Hosts the OnDeviceFragment grid under a toolbar that auto-hides as the grid scrolls, with a
 * login/logout item in the options menu. onCreate fixes the nav-drawer mode and title and computes
 * the top clearance. onPostCreate looks up the fragment, gives it the launch intent's arguments on
 * a first start, and keeps the reference that onConfigurationChanged later uses. The login item's
 * title is set from the stored login state when the menu is built and again when the login dialog
 * reports back through the listener callback.
 */
package in.wellario.HuHuba;

import android.content.Context;
import android.content.Intent;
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
import in.wellario.util.UIUtils;
import in.wellario.util.UtilityHelper;

public class OnDeviceGridActivity extends BaseActivity implements LoginDialogFragment.OnLoginActionCompleteListener{

    private static final String TAG=
            LogUtils.makeLogTag(OnDeviceGridActivity.class);
    /**
     * Nav-drawer item this screen reports as selected; set once in onCreate and returned by
     * getSelfNavDrawerItem.
     */
    private int mMode;
    private View mButterBar;
    private DrawShadowFrameLayout mDrawShadowFrameLayout;
    private Handler mHandler;
    private int mHeaderColor = 0;
    /**
     * Filled in onPostCreate from the layout's fragment, then used in onConfigurationChanged to
     * adjust the grid's columns.
     */
    private OnDeviceFragment mComicGridFrag = null;
    Context context;
    /**
     * Kept from onCreateOptionsMenu so onLoginActionComplete can retitle the item later; null
     * until the menu is built.
     */
    MenuItem loginMenuItem;
    private Typeface hindiFont;
    private Typeface bengaliFont;

    Intent intent;
    String title;
    String urlKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        mHandler = new Handler();
        setContentView(R.layout.activity_on_device_grid);
        final Toolbar toolbar = getActionBarToolbar();

        intent = getIntent();
        mMode=ConfigUtils.NAVDRAWER_ITEM_ON_DEVICE;
        title=getString(R.string.navdrawer_item_on_device);

        // The title is posted instead of set directly, so it is applied on a later pass of the
        // main loop, after onCreate has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
            }
        });

        // Zero resource ids switch off the enter animation for this activity.
        overridePendingTransition(0, 0);

        mButterBar = findViewById(R.id.butter_bar);
        mDrawShadowFrameLayout = (DrawShadowFrameLayout) findViewById(R.id.main_content);
        registerHideableHeaderView(mButterBar);
        // Must run after mButterBar and mDrawShadowFrameLayout are assigned above, since both are
        // read inside.
        updateFragContentTopClearance();
    }

    /**
     * Works out how far content must start below the top bars and pushes that offset to the
     * progress bar, the shadow and the fragment; returns early with nothing changed if the
     * fragment is not in the layout.
     */
    private void updateFragContentTopClearance() {
        OnDeviceFragment frag = (OnDeviceFragment)
                getFragmentManager().findFragmentById(R.id.comc_on_device);
        if (frag == null) {
            return;
        }

        boolean butterBarVisible = mButterBar != null &&
                mButterBar.getVisibility() == View.VISIBLE;
        int actionBarClearance = UIUtils.calculateActionBarSize(this);
        int butterBarClearance = butterBarVisible ? getResources().getDimensionPixelSize(
                R.dimen.butter_bar_height) : 0;
        int filterBoxClearance = 0;

        // The butter bar clearance never drops below the filter box clearance
        if (butterBarClearance <= filterBoxClearance) {
            butterBarClearance = filterBoxClearance;
        }
        // For example, a 56 px action bar with a visible 48 px butter bar gives 104 px; with the
        // butter bar hidden it gives 56 px.
        int totalClearance = actionBarClearance + butterBarClearance;

        int gridPadding = getResources().getDimensionPixelSize(R.dimen.explore_grid_padding);
        setProgressBarTopWhenActionBarShown(totalClearance);
        mDrawShadowFrameLayout.setShadowTopOffset(totalClearance);

        // The fragment also gets the grid padding on top, so its first row sits below the shadow
        // rather than flush against it.
        frag.setContentTopClearance(totalClearance + gridPadding);
    }

    @Override
    public void onConfigurationChanged(Configuration  newConfig){
        super.onConfigurationChanged(newConfig);
        int numColumns;
        // Read after super so the resources reflect the new configuration; an
        // orientation-qualified integer resource yields the column count for the new orientation.
        numColumns = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mComicGridFrag.getOnDeviceGridView().setNumColumns(numColumns);
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mComicGridFrag.getOnDeviceGridView().setNumColumns(numColumns);
        }
        // Forces the existing cells to be redrawn with the new column layout.
        mComicGridFrag.getOnDeviceGridView().invalidateViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        GridView comicGridView=(GridView)findViewById(R.id.gridView);
        if (comicGridView != null) {
            enableActionBarAutoHide(comicGridView);
        }

        mComicGridFrag = (OnDeviceFragment)
                getFragmentManager().findFragmentById(R.id.comc_on_device);
        if (mComicGridFrag != null) {
            // Arguments are loaded only on a first start; on recreation the fragment is left with
            // the state it restored.
            if(savedInstanceState==null){
                final Bundle args = intentToFragmentArguments(getIntent());
                mComicGridFrag.reloadFromArguments(args);
            }
        }

        registerHideableHeaderView(findViewById(R.id.headerbar));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looks up the toolbar immediately after the layout is inflated, so it is ready before the
        // rest of onCreate uses it.
        getActionBarToolbar();
    }

    @Override
    protected void onActionBarAutoShowOrHide(boolean shown) {
        super.onActionBarAutoShowOrHide(shown);
        // The shadow under the bar is shown and hidden together with the bar.
        mDrawShadowFrameLayout.setShadowVisible(shown, shown);
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return mMode;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_on_device_grid, menu);
        if(menu!=null){
            loginMenuItem = menu.findItem(R.id.action_login);
            if (UtilityHelper.checkFBLoggedin(context)) {
                loginMenuItem.setTitle(R.string.logout_txt);
            } else {
                loginMenuItem.setTitle(R.string.login_txt);
            }
        }
        return true;
    }

    void startLoginProcess() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any dialog left under the same tag is removed in the same transaction, so only one login
        // dialog is ever shown.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("login_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack lets Back dismiss the dialog by popping it.
        ft.addToBackStack(null);

        // Create and show the dialog.
        LoginDialogFragment newFragment = LoginDialogFragment.newInstance();
        newFragment.show(ft, "login_dialog");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean result = true;
        int itemId = item.getItemId();
        // The login item is consumed here and returns true; every other item goes to the base
        // class.
        if (itemId == R.id.action_login) {
            startLoginProcess();
        } else{
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onLoginActionComplete(boolean success) {
        // The title is recomputed from the stored login state rather than from success, so it
        // matches whatever state the dialog left behind.
        if (loginMenuItem != null) {
            if (UtilityHelper.checkFBLoggedin(context)) {
                loginMenuItem.setTitle(R.string.logout_txt);
            } else {
                loginMenuItem.setTitle(R.string.login_txt);
            }
        }

    }
}
