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
import in.wellario.util.UIUtils;
import in.wellario.util.UtilityHelper;

/**
 * Shows the user's purchased comics through MyComicsFragment under a toolbar that hides as the
 * grid scrolls. onCreate sets the layout, locks phones to portrait, posts the title, registers the
 * butter bar as a hideable header and works out how far the grid content must sit below the
 * header. onPostCreate then ties action-bar auto-hide to grid scrolling and, on first creation,
 * loads the fragment with empty arguments. mComicGridFrag is set only in onPostCreate, and
 * onConfigurationChanged uses it to reset the column count. The login menu item toggles between
 * login and logout on the Facebook login state.
 */
public class MyComicsActivity extends BaseActivity  implements LoginDialogFragment.OnLoginActionCompleteListener{
	private int mMode;
	private View mButterBar;
    private DrawShadowFrameLayout mDrawShadowFrameLayout;
    private Handler mHandler;
	String title, urlKey;
    private int mHeaderColor = 0;
	MenuItem loginMenuItem;

    private Typeface hindiFont;
    private Typeface bengaliFont;

    Intent intent;
	Context context;
    private static String TAG = LogUtils.makeLogTag(MyComicsActivity.class);
    /**
     * Set in onPostCreate and used by onConfigurationChanged to resize the grid.
     */
    private MyComicsFragment mComicGridFrag = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hindiFont = Typeface.createFromAsset(getAssets(), "NotoSansDevanagari-Regular.ttf");
		bengaliFont = Typeface.createFromAsset(getAssets(), "NotoSansBengali-Regular.ttf");
		mHandler = new Handler();
		context = this;
		setContentView(R.layout.activity_my_comics);
		final Toolbar toolbar = getActionBarToolbar();

		intent = getIntent();
		if (!getResources().getBoolean(R.bool.isTablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mMode = ConfigUtils.NAVDRAWER_ITEM_PURCHASED_COMICS;

        title = getString(R.string.navdrawer_item_purchased_comics);

        // post a runnable to set the activity title
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
            }
        });

        // if not moving from inside the app, disable the animations
        overridePendingTransition(0, 0);
        mButterBar = findViewById(R.id.butter_bar);
        mDrawShadowFrameLayout = (DrawShadowFrameLayout) findViewById(R.id.main_content);
        // Registering the butter bar lets BaseActivity hide and show it together with the action
        // bar.
        registerHideableHeaderView(mButterBar);
        // Needs mButterBar and mDrawShadowFrameLayout, which are found above, so it must come
        // after those lookups.
        updateFragContentTopClearance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count comes from resources, which already reflect newConfig. Both orientation
        // branches apply it, and any other orientation only redraws.
        int numColumns = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            mComicGridFrag.getMyComicGridView().setNumColumns(numColumns);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mComicGridFrag.getMyComicGridView().setNumColumns(numColumns);
        }

        // invalidateViews makes the grid rebuild its cells under the new column count.
        mComicGridFrag.getMyComicGridView().invalidateViews();
    }

    private void updateFragContentTopClearance() {
        // The grid fragment is looked up through the framework fragment manager; the method
        // returns early if the layout has none.
        MyComicsFragment frag = (MyComicsFragment)
                getFragmentManager().findFragmentById(R.id.my_comics_grid);
        if (frag == null) {
            return;
        }

        boolean showButterBar = mButterBar != null &&
                mButterBar.getVisibility() == View.VISIBLE;

        int actionBarClearance = UIUtils.calculateActionBarSize(this);

        // account for butter bar height, if visible
        int butterBarClearance = showButterBar
                ? getResources().getDimensionPixelSize(R.dimen.butter_bar_height)
                : 0;
        int filterBoxClearance = 0;
        // filterBoxClearance is fixed at 0, so the secondary clearance is the butter bar height
        // when it is visible and 0 otherwise.
        int secondaryClearance = butterBarClearance > filterBoxClearance
                ? butterBarClearance : filterBoxClearance;

        int gridPadding = getResources().getDimensionPixelSize(R.dimen.explore_grid_padding);

        // Suppose the action bar is 168 px, the visible butter bar 96 px and the grid padding 24
        // px. The progress bar and shadow then sit at 264 px, and the fragment gets 288 px of top
        // clearance; with the butter bar hidden these become 168 and 192.
        setProgressBarTopWhenActionBarShown(actionBarClearance + secondaryClearance);
        mDrawShadowFrameLayout.setShadowTopOffset(actionBarClearance + secondaryClearance);
        frag.setContentTopClearance(actionBarClearance + secondaryClearance + gridPadding);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        GridView comicGridView =(GridView)findViewById(R.id.gridView);

        if (comicGridView != null) {
            // Lets BaseActivity hide or show the action bar as the grid scrolls; it is skipped
            // when the layout has no gridView.
            enableActionBarAutoHide(comicGridView);
        }
        mComicGridFrag = (MyComicsFragment) getFragmentManager().findFragmentById(R.id.my_comics_grid);
        // Only on first creation; when the activity is restored from saved state, the reload with
        // the empty bundle is skipped.
        if (mComicGridFrag != null && savedInstanceState == null) {
            Bundle args = new Bundle();
            mComicGridFrag.reloadFromArguments(args);
        }

        // The header bar is registered as well, so it hides and shows with the action bar.
        registerHideableHeaderView(findViewById(R.id.headerbar));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looks up the toolbar right after each inflation, before onCreate calls
        // getActionBarToolbar itself.
        getActionBarToolbar();
    }

    @Override
    protected void onActionBarAutoShowOrHide(boolean shown) {
        super.onActionBarAutoShowOrHide(shown);
        // Keeps the header shadow in step with the action bar as it auto-hides and reappears.
        mDrawShadowFrameLayout.setShadowVisible(shown, shown);
    }




	@Override
	protected int getSelfNavDrawerItem() {
		return mMode;
	}



    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// inflate the menu resource file. adds menu items to the actionbar if it's present
		getMenuInflater().inflate(R.menu.menu_about_us, menu); //Menu resource file name
		if (menu != null) {
			loginMenuItem = menu.findItem(R.id.action_login); //ID for the login menu button
			// The label reflects the Facebook login state when the menu is created, and
			// onLoginActionComplete refreshes it later.
			if (UtilityHelper.checkFBLoggedin(context))
				loginMenuItem.setTitle(R.string.logout_txt);
			else
				loginMenuItem.setTitle(R.string.login_txt);


		}
		return true;
	}
    void startLoginProcess() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removing an earlier dialog with the same tag keeps at most one login dialog showing; the
        // back-stack entry lets Back close it.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("login_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        LoginDialogFragment.newInstance().show(ft, "login_dialog");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        // The login item is consumed and returns true; every other item goes to BaseActivity.
        if (item.getItemId() == R.id.action_login) {
            startLoginProcess();
        } else {

            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;

    }

    @Override
    public void onLoginActionComplete(boolean success) {
        // The success flag is ignored: the label is recomputed from the login state, and nothing
        // changes if the menu does not exist yet.
        if (loginMenuItem != null) {
            if (UtilityHelper.checkFBLoggedin(context))
                loginMenuItem.setTitle(R.string.logout_txt);
            else
                loginMenuItem.setTitle(R.string.login_txt);
        }
    }
}
