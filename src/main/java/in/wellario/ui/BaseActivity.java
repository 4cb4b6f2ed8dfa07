/*
 * Gives every screen the shared chrome. onCreate loads the nav item config and LUtils.
 * onPostCreate runs after the subclass has set its layout and wraps that layout in a DrawerLayout
 * when getSelfNavDrawerItem names a drawer item. Drawer taps start the chosen top-level screen and
 * finish this one. Subclasses register header views and hand a grid to enableActionBarAutoHide;
 * scroll direction then drives autoShowOrHideActionBar, which calls onActionBarAutoShowOrHide to
 * animate the registered headers, and subclasses extend that method.
 */
package in.wellario.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.wellario.HuHuba.AboutUsActivity;
import in.wellario.HuHuba.CategoryActivity;
import in.wellario.HuHuba.Home;
import in.wellario.HuHuba.MainActivity;
import in.wellario.HuHuba.MyComicsActivity;
import in.wellario.HuHuba.OnDeviceGridActivity;
import in.wellario.HuHuba.R;
import in.wellario.util.ConfigUtils;
import in.wellario.util.LUtils;
import in.wellario.util.PathGenerator;

import java.util.ArrayList;

/**
 * Base of the app's screens: the toolbar as action bar, the navigation drawer of the top-level
 * screens, and the header that hides while a grid scrolls down and comes back when it scrolls up.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Toolbar mActionBarToolbar;
    private DrawerLayout mDrawerLayout;
    private LUtils mLUtils;
    /**
     * Views that slide with the header, filled by registerHideableHeaderView without duplicates.
     */
    private final ArrayList<View> mHideableHeaderViews = new ArrayList<>();
    /**
     * Starts true because headers are visible when a screen opens. It lets repeated scroll events
     * in one direction start only one animation.
     */
    private boolean mActionBarShown = true;
    private int mProgressBarTopWhenActionBarShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns this build's drawer item ids before the screens read them.
        ConfigUtils.getNavItems();
        mLUtils = LUtils.getInstance(this);
    }

    /**
     * The drawer item of this screen; screens without a drawer keep NAVDRAWER_ITEM_INVALID.
     */
    protected int getSelfNavDrawerItem() {
        return ConfigUtils.NAVDRAWER_ITEM_INVALID;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs here, not in onCreate, because by now the subclass's setContentView has placed
        // its layout in the content frame.
        setupNavDrawer();
    }

    /**
     * Moves the screen's layout into a DrawerLayout beside a list of the drawer items, and lets the
     * toolbar's navigation button open it.
     */
    private void setupNavDrawer() {
        int selfItem = getSelfNavDrawerItem();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Skips screens with no drawer item, a second call after the drawer exists, and a screen
        // that has no layout yet.
        if (selfItem == ConfigUtils.NAVDRAWER_ITEM_INVALID || mDrawerLayout != null
                || content.getChildCount() == 0) {
            return;
        }
        View screen = content.getChildAt(0);
        // The layout is detached first because a view can have only one parent, and addView would
        // throw otherwise.
        content.removeView(screen);
        mDrawerLayout = new DrawerLayout(this);
        mDrawerLayout.addView(screen, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // DrawerLayout treats the child with START gravity as the drawer, and the screen, added
        // first, stays the main content. At density 2, dp(280) is 560 px.
        mDrawerLayout.addView(makeNavDrawerItems(selfItem), new DrawerLayout.LayoutParams(
                dp(280), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        content.addView(mDrawerLayout);

        Toolbar toolbar = getActionBarToolbar();
        if (toolbar != null) {
            // The drawer icon replaces any navigation icon the screen set. Screens that want an up
            // arrow therefore report NAVDRAWER_ITEM_INVALID, as MainActivity does for browse
            // labels.
            toolbar.setNavigationIcon(new DrawerArrowDrawable(toolbar.getContext()));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            });
        }
    }

    private View makeNavDrawerItems(int selfItem) {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        list.setPadding(0, dp(24), 0, 0);
        int[] titles = ConfigUtils.getNavTitleStrings();
        int[] icons = ConfigUtils.getNavDrawerIcons();
        // Items come in config order. Separators add a 1 px rule and skip the title and icon
        // lookup.
        for (final int item : ConfigUtils.getNavItems()) {
            if (item == ConfigUtils.NAVDRAWER_ITEM_SEPARATOR || item == ConfigUtils.NAVDRAWER_ITEM_SEPARATOR_SPECIAL) {
                View separator = new View(this);
                separator.setBackgroundColor(ContextCompat.getColor(this, R.color.placeholder_color));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(0, dp(8), 0, dp(8));
                list.addView(separator, lp);
                continue;
            }
            TextView itemView = new TextView(this);
            // Item ids serve as indexes into both arrays, so every non-separator id must lie
            // within their bounds.
            itemView.setText(titles[item]);
            itemView.setCompoundDrawablesWithIntrinsicBounds(icons[item], 0, 0, 0);
            itemView.setCompoundDrawablePadding(dp(32));
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(dp(16), 0, dp(16), 0);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The current screen's entry is drawn in the theme colour and in bold.
            itemView.setTextColor(ContextCompat.getColor(this,
                    item == selfItem ? R.color.theme_primary : android.R.color.black));
            itemView.setTypeface(Typeface.DEFAULT, item == selfItem ? Typeface.BOLD : Typeface.NORMAL);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNavDrawerItemClicked(item);
                }
            });
            list.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        return list;
    }

    private void onNavDrawerItemClicked(int item) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Tapping the current screen's entry only closes the drawer.
        if (item == getSelfNavDrawerItem()) {
            return;
        }
        Intent intent;
        if (item == ConfigUtils.NAVDRAWER_ITEM_FREE) {
            intent = listIntent(item, 0, R.string.navdrawer_item_free);
        } else if (item == ConfigUtils.NAVDRAWER_ITEM_FEATURED) {
            intent = listIntent(item, 3, R.string.navdrawer_item_featured);
        } else if (item == ConfigUtils.NAVDRAWER_ITEM_NEW_ARRIVALS) {
            intent = listIntent(item, 4, R.string.navdrawer_item_new_arrivals);
        } else if (item == ConfigUtils.NAVDRAWER_ITEM_BROWSE) {
            intent = new Intent(this, CategoryActivity.class);
        } else if (item == ConfigUtils.NAVDRAWER_ITEM_ON_DEVICE) {
            intent = new Intent(this, OnDeviceGridActivity.class);
        } else if (item == ConfigUtils.NAVDRAWER_ITEM_PURCHASED_COMICS) {
            intent = new Intent(this, MyComicsActivity.class);
        } else if (item == ConfigUtils.NAVDRAWER_ITEM_ABOUT_US) {
            intent = new Intent(this, AboutUsActivity.class);
        } else {
            // Any id not handled above opens Home.
            intent = new Intent(this, Home.class);
        }
        startActivity(intent);
        // The drawer switches between top-level screens, so this one is closed.
        finish();
    }

    private Intent listIntent(int item, int listId, int titleRes) {
        // Carries the MODE, URL and TITLE extras that MainActivity reads when no CONT extra is
        // set.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("MODE", item);
        intent.putExtra("URL", PathGenerator.getJsonServerPath(listId));
        intent.putExtra("TITLE", getString(titleRes));
        return intent;
    }

    private int dp(int dp) {
        // Rounds to whole pixels: 24 dp at density 1.5 is 36 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * The layout's toolbar, set up as the action bar on first use; null while the screen has no
     * layout with a toolbar.
     */
    protected Toolbar getActionBarToolbar() {
        // The toolbar is cached after the first successful lookup, so setSupportActionBar runs
        // once. A call made before the layout exists finds nothing and leaves the cache empty for
        // a later try.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public LUtils getLUtils() {
        return mLUtils;
    }

    protected void setNormalStatusBarColor(int color) {
        mLUtils.setStatusBarColor(color);
    }

    /**
     * The intent's extras, and its data uri under "_uri", as fragment arguments.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        // A null intent gives empty arguments.
        if (intent == null) {
            return arguments;
        }
        if (intent.getData() != null) {
            arguments.putParcelable("_uri", intent.getData());
        }
        if (intent.getExtras() != null) {
            // The extras are added after "_uri", so an extra with that name replaces the data uri.
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }

    protected void registerHideableHeaderView(View hideableHeaderView) {
        // Null and already registered views are ignored, so each header animates once per change.
        if (hideableHeaderView != null && !mHideableHeaderViews.contains(hideableHeaderView)) {
            mHideableHeaderViews.add(hideableHeaderView);
        }
    }

    /**
     * Hides the header while the grid scrolls down and shows it when it scrolls up or reaches the
     * top.
     */
    protected void enableActionBarAutoHide(final AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // -1 means no scroll event has been seen yet; the first event only records the
            // position.
            private int mLastFirstVisibleItem = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the top always shows the header. Otherwise a rise in the first visible
                // item, e.g. 5 to 7, hides it and a drop, e.g. 7 to 6, shows it; an unchanged
                // first item leaves it alone.
                if (firstVisibleItem == 0) {
                    autoShowOrHideActionBar(true);
                } else if (mLastFirstVisibleItem >= 0 && firstVisibleItem != mLastFirstVisibleItem) {
                    autoShowOrHideActionBar(firstVisibleItem < mLastFirstVisibleItem);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    protected void autoShowOrHideActionBar(boolean show) {
        // Only a change of state animates the headers and notifies subclasses.
        if (show == mActionBarShown) {
            return;
        }
        mActionBarShown = show;
        onActionBarAutoShowOrHide(show);
    }

    protected void onActionBarAutoShowOrHide(boolean shown) {
        for (View view : mHideableHeaderViews) {
            // Hiding moves each view up by its own bottom edge while fading it, e.g. by 56 px for
            // a view whose bottom is at 56, so it leaves the top fully. Showing returns it to 0
            // and full opacity over 200 ms.
            view.animate().translationY(shown ? 0 : -view.getBottom()).alpha(shown ? 1 : 0)
                    .setDuration(200);
        }
    }

    /**
     * Where a progress bar under the header sits while the header shows.
     */
    protected void setProgressBarTopWhenActionBarShown(int progressBarTopWhenActionBarShown) {
        mProgressBarTopWhenActionBarShown = progressBarTopWhenActionBarShown;
    }
}
