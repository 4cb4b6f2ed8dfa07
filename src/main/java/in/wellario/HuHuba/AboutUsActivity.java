package in.wellario.HuHuba;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.wellario.ui.BaseActivity;
import in.wellario.ui.DrawShadowFrameLayout;
import in.wellario.ui.FloatingActionButton;
import in.wellario.ui.LoginDialogFragment;
import in.wellario.util.ConfigUtils;
import in.wellario.util.LogUtils;
import in.wellario.util.Track;
import in.wellario.util.UIUtils;
import in.wellario.util.UtilityHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

/*
 * AboutUsActivity shows the about page with version, contact links and copyright
 */
public class AboutUsActivity extends BaseActivity {
    private static String TAG = LogUtils.makeLogTag(AboutUsActivity.class);
    FloatingActionButton contactUsBtn;
    TextView version, legalText, terms;
    String urlKey, title;
    RelativeLayout aboutRel;
    Intent intent;
    private Handler mHandler;
    private Context mContext;

    private View mButterBar;
    /**
     * Nav drawer item reported by getSelfNavDrawerItem; onCreate sets it to the about-us item.
     */
    private int mMode;
    private MenuItem loginMenuItem;

    private Typeface roboto;
    private DrawShadowFrameLayout mDrawShadowFrameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        roboto = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        mHandler = new Handler();

//Setting Orientation
        if (!getResources().getBoolean(R.bool.isTablet)) {

            //noinspection ResourceType
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must come before getActionBarToolbar and every findViewById below, since they look up
        // views in this layout.
        setContentView(R.layout.activity_about_us);
//Setting Actionbar
        Toolbar toolbar = getActionBarToolbar();

        setSupportActionBar(toolbar);
        // The support action bar may be null, so the up button is only enabled when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
//Setting Layout
        mContext = this;
        RelativeLayout aboutMeView = (RelativeLayout) findViewById(R.id.about_info);
        // Aligns AppCompat's default night mode with the stored setting before the page is built;
        // see simulateDayNight.
        simulateDayNight(UtilityHelper.isNight());

//Settings Info
        Element adsElement = new Element();
        adsElement.setTitle("Visit ComicsApp");
        adsElement.setIconDrawable(R.drawable.huhuba_logo);
        adsElement.setAutoApplyIconTint(false);
        // This row opens the app's own site through goToHuHuba instead of using one of the
        // builder's link helpers.
        adsElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHuHuba();
            }
        });
        if (ConfigUtils.isMarketPlace()) {
            View aboutPage = new AboutPage(this)
                    .isRTL(false)
                    .setDescription(getString(R.string.about_merchant))
                    .setImage(R.drawable.merchant_logo)
                    .addItem(new Element().setTitle(UtilityHelper.getVersion(mContext)))
                    .addGroup("Reach out to us")
                    .addWebsite(getString(R.string.merchant_website_url))
                    .addFacebook(getString(R.string.merchant_facebook_handler))
                    .addTwitter(getString(R.string.merchant_twitter_handler))
                    .addPlayStore(getPackageName())
                    .addGroup("Powered by ComicsApp")
                    .addItem(adsElement)
                    .addWebsite("http://comicsapp.example")
                    .addEmail("contact@comicsapp.example", "Contact ComicsApp")
                    .addFacebook("ComicsApp", "ComicsApp on Facebook")
                    .addTwitter("ComicsApp", "ComicsApp on Twitter")
                    .addItem(getCopyRightsElement())
                    .create();

            // Index 0 places the generated page before any children already declared in
            // about_info.
            aboutMeView.addView(aboutPage, 0);
        } else {
            View aboutPage = new AboutPage(this)
                    .isRTL(false)
                    .setDescription(getString(R.string.about_us))
                    .setImage(R.drawable.huhuba_logo)
                    .addItem(new Element().setTitle(UtilityHelper.getVersion(mContext)))
                    .addGroup("Reach out to us")
                    .addWebsite("http://www.comicsapp.example")
                    .addFacebook("ComicsApp")
                    .addTwitter("ComicsApp")
                    .addPlayStore(getPackageName())
                    .addEmail("contact@comicsapp.example", "Contact ComicsApp")
                    .addItem(getCopyRightsElement())
                    .create();

            aboutMeView.addView(aboutPage, 0);
        }

        // Same view as aboutMeView, kept in a field because updateFragContentTopClearance changes
        // its padding.
        aboutRel = (RelativeLayout) findViewById(R.id.about_info);
        mMode = ConfigUtils.NAVDRAWER_ITEM_ABOUT_US;
        title = getString(R.string.navdrawer_item_about_us);
        // Posted to the handler so the title is set after onCreate returns, once the toolbar set
        // up above is in place.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
            }
        });

        // Zero resource ids turn off the enter transition animation for this screen.
        overridePendingTransition(0, 0);

        mButterBar = findViewById(R.id.butter_bar);

        mDrawShadowFrameLayout = (DrawShadowFrameLayout) findViewById(R.id.main_content);
        registerHideableHeaderView(mButterBar);
        // Needs aboutRel and mDrawShadowFrameLayout assigned above, because both are used without
        // a null check.
        updateFragContentTopClearance();

    }


    /**
     * Formats the copy_right string with the current calendar year, so a pattern holding %d shows
     * this year. The night icon is chosen only when UtilityHelper.isNight() returns exactly 1;
     * every other value, including follow-system, gets the day icon. Both a day tint and a night
     * tint are supplied, and the row is centered.
     */
    Element getCopyRightsElement() {
        Element copyRightsElement = new Element();
        final String copyrights = String.format(getString(R.string.copy_right), Calendar.getInstance().get(Calendar.YEAR));
        copyRightsElement.setTitle(copyrights);
        if (UtilityHelper.isNight() == 1)
            copyRightsElement.setIconDrawable(R.drawable.about_icon_copy_right_night);
        else
            copyRightsElement.setIconDrawable(R.drawable.about_icon_copy_right);
        copyRightsElement.setIconTint(R.color.about_item_icon_color);
        copyRightsElement.setIconNightTint(android.R.color.white);
        copyRightsElement.setGravity(Gravity.CENTER);
        return copyRightsElement;
    }

    public void goToHuHuba() {
        goToWebsite("http://comicsapp.example");
    }

    /**
     * Hands the URL to whichever activity handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app can open it.
     */
    public void goToWebsite(String website) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(website));
        startActivity(viewIntent);
    }

    /**
     * Maps the stored setting (0 day, 1 night, 3 follow system) to AppCompat's default night mode.
     * Day and night are set only when the configuration's current night bits differ. For example,
     * setting 1 while uiMode holds UI_MODE_NIGHT_NO switches to MODE_NIGHT_YES, while setting 1
     * when already in night mode does nothing. Follow-system is always applied, and any other
     * value, such as 2, changes nothing.
     */
    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;
        // Masks uiMode down to its night bits so other ui mode flags don't affect the comparisons
        // below.
        final int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    private String readRawTextFile(int id) {

        InputStream inputStream = mContext.getResources().openRawResource(id);

        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputReader);
        String line;
        StringBuilder text = new StringBuilder();
        try {
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
            }

        } catch (IOException e) {
            Track.trackException(e);
            return null;
        }
        return text.toString();
    }

    /**
     * Top offset is the action bar height plus the butter bar height when that bar is visible;
     * filterBoxClearance stays 0, so it never wins the max. For example, with a 56px action bar, a
     * hidden butter bar and 8px grid padding, the progress bar and shadow sit at 56 and aboutRel
     * gets 64px of top padding.
     */
    private void updateFragContentTopClearance() {

        boolean butterBarVisible = mButterBar != null && mButterBar.getVisibility() == View.VISIBLE;
        final int actionBarClearance = UIUtils.calculateActionBarSize(this);
        final int butterBarClearance = butterBarVisible ? getResources().getDimensionPixelSize(
                R.dimen.butter_bar_height) : 0;
        int filterBoxClearance = 0;
        final int extraTopPadding = (butterBarClearance > filterBoxClearance) ? butterBarClearance :
                filterBoxClearance;
        final int gridPadding = getResources().getDimensionPixelSize(R.dimen.explore_grid_padding);

        setProgressBarTopWhenActionBarShown(actionBarClearance + extraTopPadding);
        mDrawShadowFrameLayout.setShadowTopOffset(actionBarClearance + extraTopPadding);

        // Only the top padding changes; left, right and bottom padding are copied from the view's
        // current values.
        aboutRel.setPadding(aboutRel.getPaddingLeft(),
                actionBarClearance + extraTopPadding + gridPadding,
                aboutRel.getPaddingRight(),
                aboutRel.getPaddingBottom());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Fetches the toolbar from the newly inflated layout as soon as the content view is set.
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    @Override
    protected void onActionBarAutoShowOrHide(boolean shown) {
        super.onActionBarAutoShowOrHide(shown);
        // The header shadow shows and hides together with the action bar.
        mDrawShadowFrameLayout.setShadowVisible(shown, shown);
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return mMode;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about_us, menu);
        // The title follows the Facebook login state: logout text when logged in, login text
        // otherwise. menu_about_us must contain action_login, since findItem's result is used
        // directly.
        if (menu != null) {
            loginMenuItem = menu.findItem(R.id.action_login);
            if (UtilityHelper.checkFBLoggedin(mContext)) {
                loginMenuItem.setTitle(R.string.logout_txt);
            } else {
                loginMenuItem.setTitle(R.string.login_txt);
            }
        }
        return true;
    }

    /**
     * Removes any dialog already shown under the login_dialog tag so only one is on screen. The
     * transaction is added to the back stack so Back dismisses the dialog, and show commits the
     * transaction.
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
        // Only the login item is handled here; every other item goes to the base class, whose
        // result is returned.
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
}
