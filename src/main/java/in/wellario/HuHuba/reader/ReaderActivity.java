/*
 * Shows one comic full screen, with screenshots blocked, in a ComicReader view and handles that
 * view's menus and child screens. onCreate reads the launch extras and then loads in one of two
 * ways. A full comic has its JSON read from an .hhb zip in internal storage and resumes at the
 * saved page and panel. A preview comic uses JSON and page strings passed in the intent and starts
 * at page 0. The settings (44), page grid (REQUEST_CODE) and help (45) screens are launched from
 * the menu, and onActivityResult copies their results back onto the reader view's fields.
 */
package in.wellario.HuHuba.reader;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import in.wellario.HuHuba.R;
import in.wellario.HuHuba.database.DBComicItem;
import in.wellario.HuHuba.database.PurchaseDbHelper;
import in.wellario.structs.ComicInfoObj;
import in.wellario.ui.BaseActivity;
import in.wellario.util.PrefUtils;
import in.wellario.util.Track;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import static in.wellario.util.LogUtils.LOGD;
import static in.wellario.util.LogUtils.makeLogTag;

/**
 * Comic reader activity
 * This is the actual comic reading activity. Takes the comic id from the launching intent
 * and loads it into a {@link in.wellario.HuHuba.reader.ComicReader} view.
 */
public class ReaderActivity extends BaseActivity {
    private static String TAG = makeLogTag(ReaderActivity.class);
    /**
     * Matched in onActivityResult to pick out results from the page grid; settings and help use
     * the literals 44 and 45.
     */
    final static int REQUEST_CODE = 42;
    //Sample Mode?
    boolean mPreviewMode;
    //Comic ID
    String mComicId;
    //Comic Json String
    String mComicJson;
    //Comic strings for sampleMode
    String[] mComicPages;
    //Comic Reader being displayed.
    ComicReader mComicReaderView;
    //set when the comic file could not be opened
    boolean showDialog = false;
    //Path of the comic's .hhb archive
    static String mountedPath = "";
    //Comic Info
    ComicInfoObj comicInfoObj;

    /**
     * These are static, so they are shared by every instance and are set anew on each onCreate.
     */
    static String PACKAGE_NAME;
    static int VERSION;
    Context mContext;
    String fromActivity;
    /**
     * Created along with the activity on the main thread, so posted work runs on the main looper.
     */
    private Handler mHandler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LOGD(TAG, "ReaderActivity");
        // Window features must be requested before setContentView, so this comes first in
        // onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // FLAG_SECURE stops screenshots and stops the window from being shown on non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mContext = this;
        PACKAGE_NAME = getApplicationContext().getPackageName();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            VERSION = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the error is reported and VERSION keeps its earlier value.
            Track.trackException(e);
        }

        if (PrefUtils.isFirstTimeUser(mContext)) {
            LOGD(TAG, "FirstTimeUser");
            // The user is marked before help starts, so help opens on its own only on the first
            // launch.
            PrefUtils.markFirstTimeUser(mContext);
            Intent helpIntent = new Intent(this,HelpActivity.class);
            startActivity(helpIntent);
        }

        setContentView(R.layout.activity_reader);

        mComicReaderView = (ComicReader)findViewById(R.id.comic_reader);

        Intent readerIntent = getIntent();
        mComicJson = readerIntent.getStringExtra("sampleJson");
        mComicPages = readerIntent.getStringArrayExtra("comicPages");
        // The intent must carry comicId, because trim is called on the value straight away.
        mComicId = readerIntent.getStringExtra("comicId");
        mComicId=mComicId.trim();
        fromActivity = readerIntent.getStringExtra("caller");
        mPreviewMode = readerIntent.getBooleanExtra("previewMode", false);

        final Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Posted rather than run now, so the empty title is set after onCreate and the rest of the
        // setup have finished.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("");
            }
        });
        // The toolbar starts hidden; showOrHideMenuBar(0) brings it back.
        toolbar.setVisibility(View.GONE);
        registerHideableHeaderView(findViewById(R.id.headerbar));
        autoShowOrHideActionBar(true);


        if (!mPreviewMode) {
            readComic();
        }
        else {
            LOGD(TAG, "Read Sample Comic");
            readSampleComic();
        }
    }

    /**
     * Whether the bar is showing is read on the calling thread, and the hide or show itself is
     * posted to the UI thread.
     */
    public void toggleActionBar() {
        if(getSupportActionBar() != null) {
            if (getSupportActionBar().isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getSupportActionBar().hide();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getSupportActionBar().show();
                    }
                });
            }
        }
    }

    /**
     * 0 shows the toolbar, opens the options menu and turns auto-hiding on; any other value hides
     * the toolbar, closes the menu and turns auto-hiding off.
     */
    public void showOrHideMenuBar(int i){
        if(i==0){
            runOnUiThread(new Runnable() {
                public void run()
                {
                    getActionBarToolbar().setVisibility(View.VISIBLE);
                    openOptionsMenu();
                    autoShowOrHideActionBar(true);
                }
            });
        }else{
            runOnUiThread(new Runnable() {
                public void run()
                {
                    getActionBarToolbar().setVisibility(View.GONE);
                    closeOptionsMenu();
                    autoShowOrHideActionBar(false);
                }
            });
        }

    }


    /**
     * Creates a Comic object from json string passed.
     * @param comicJsonString Json description of the comic.
     * @return Comic object represening the json string.
     */
    public Comic getSampleComic(String comicId, String comicJsonString) {
        Comic sampleComic = new Comic(comicId, comicJsonString);
        return sampleComic;
    }

    /**
     * Opens the comic's .hhb zip file and creates a Comic object from the json description inside it.
     * @return Comic object for further parsing of panels etc.
     */
    public Comic getComic(String comicId)
            throws FileNotFoundException {
        // For a comic id "abc" this opens <files dir>/abc.hhb and reads the archive entry
        // "abc.json".
        File obbFile = new File(getFilesDir(), comicId+".hhb");
        // The static path is set before the open is tried, so it holds the attempted path even on
        // failure; readComic later hands it to the reader view.
        mountedPath = obbFile.getAbsolutePath();
        String jsonPath = comicId + ".json";

        ZipResourceFile zipResourceFile = null;
        InputStream comicJsonStream = null;
        try {
            zipResourceFile = new ZipResourceFile(mountedPath);
            comicJsonStream = zipResourceFile.getInputStream(jsonPath);
            // An archive without the json entry gives no stream.
            if (comicJsonStream == null) {
                // Thrown inside the try so the catch below also handles a missing entry, since
                // FileNotFoundException is an IOException.
                throw new FileNotFoundException(jsonPath);
            }
        } catch (IOException ex) {
            // If opening the archive or its json fails, the mount error dialog is shown, the
            // exception is reported, and the caller gets no comic.
            showDialog();
            Track.trackException(ex);
            // The caller gets the archive path, not the original exception.
            throw new FileNotFoundException(mountedPath);
        }

        String comicJSON = getStringFromInputStream(comicJsonStream);
        Comic comic = new Comic(comicId, comicJSON);
        return comic;
    }

    /**
     * Lines are joined with no separators, so line breaks in the JSON are dropped. After a read
     * error, whatever was read up to that point is returned. Closing the reader also closes the
     * stream passed in.
     */
    private static String getStringFromInputStream(InputStream comicJsonStream) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(comicJsonStream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Track.trackException(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Track.trackException(e);
                }
            }
        }

        return sb.toString();
    }


    /**
     * Reads the comic from its .hhb zip file.
     */
    void readComic() {
        // Hide the status bar until told to show it
        mComicReaderView.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
        try {
            // On success this also sets the static mountedPath, which is passed to the view
            // further down.
            mComicReaderView.currComic = getComic(mComicId);
        } catch (FileNotFoundException ex) {
            Track.trackException(ex);
            // There is no comic to show; the error dialog's OK closes the reader.
            mComicReaderView.setVisibility(View.GONE);
            return;
        }
        mComicReaderView.currComic.comicDescJSON = "";
        //restore the saved reading position for this comic
        mComicReaderView.currPageNum = PrefUtils.getPageNumber(mContext, mComicId);
        mComicReaderView.currPanelNum = PrefUtils.getPanelNumber(mContext, mComicId);
        // Full-page mode here depends on the screen_type string resource, while preview mode
        // checks the isTablet boolean.
        if(getString(R.string.screen_type).equals("10-inch-tablet")) {
            mComicReaderView.isFullPage=true;
        }
        mComicReaderView.previewMode=false;
        mComicReaderView.mountedPath = mountedPath;
        // The purchase database must hold a record for this id, because its title and description
        // are read without a null check.
        DBComicItem promoComic = PurchaseDbHelper.getSKUDBInfo(mContext, mComicId);
        comicInfoObj = new ComicInfoObj(mComicId, promoComic.getComicTitle(), promoComic.getComicDescription());
        // Called last, after the comic, position, mode and path are all set on the view.
        mComicReaderView.initialize();
    }

    /**
     * Display sample comic in a mini-window.
     */
    void readSampleComic() {
        // Hides the status bar until told to show it
        mComicReaderView.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
        // No archive is opened in preview mode; the comic is built from the JSON passed in the
        // intent.
        mComicReaderView.currComic = getSampleComic(mComicId, mComicJson);
        mComicReaderView.previewMode=true;
        mComicReaderView.currComic.comicDescJSON = "";
        //setting the following preferences to default
        mComicReaderView.currPageNum = 0;
        mComicReaderView.currPanelNum = 0;
        // The reader view uses the page strings passed in the intent.
        mComicReaderView.sampleComicPages = mComicPages;
        if(getResources().getBoolean(R.bool.isTablet)) mComicReaderView.isFullPage=true;
        for(int i = 0;i<mComicPages.length;i++)
            mComicReaderView.sampleComicPages[i] = mComicPages[i];
        mComicReaderView.initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reader, menu);
        // Page jumping is hidden in preview mode; jumpToPage checks the mode as well.
        MenuItem allChapters = menu.findItem(R.id.action_page_jump);
        if(mPreviewMode)
            allChapters.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            openSettings();
            return true;
        } else if(id == R.id.action_page_jump) {
            jumpToPage();
            return true;
        } else if(id == R.id.action_help) {
            openHelp();
            return true;
        }

        // Item ids not handled above go to the base class.
        return super.onOptionsItemSelected(item);
    }

    public void openSettings() {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivityForResult(settingsIntent, 44);
    }

    public void registerEvent(String eventName){
        Track.trackEvent("Action", eventName, null);
    }

    public void jumpToPage() {
        // The event is logged even in preview mode, but the grid is opened only outside it.
        registerEvent("PageJump");
        if(!mPreviewMode) {
            Intent allPagesIntent = new Intent(this, AllPagesActivity.class);
            allPagesIntent.putExtra("comicId", mComicId);
            // The grid is told how many pages the loaded comic has.
            allPagesIntent.putExtra("numPages", mComicReaderView.currComic.comicPages.size());
            startActivityForResult(allPagesIntent, REQUEST_CODE);
        }
    }

    public void openHelp() {
        registerEvent("OpenHelp");
        Intent helpIntent = new Intent(this, HelpActivity.class);
        startActivityForResult(helpIntent, 45);
    }

    /**
     * Only RESULT_OK returns are handled, so cancelling any child screen leaves the reader as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //back from all pages
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {

            //if the user had chosen a particular grid page
            if(data.hasExtra("grid_page_select")) {

                //if the user chose an actual page from the grid
                if(data.hasExtra("if_grid_selected")) {

                    // The chosen page is saved with panel 0, so a later readComic resumes at the
                    // top of that page.
                    mComicReaderView.currPageNum = data.getIntExtra("grid_page_select", mComicReaderView.currPageNum);
                    mComicReaderView.currPanelNum=0;
                    PrefUtils.setPageNumber(this, mComicId, mComicReaderView.currPageNum);
                    PrefUtils.setPanelNumber(this, mComicId, mComicReaderView.currPanelNum);
                }
                // The menu bar is hidden after any grid return, whether or not a page was chosen.
                mComicReaderView.showMenuBar = false;
                getActionBarToolbar().setVisibility(View.GONE);
                mComicReaderView.onGridSelect();
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 44) {
            //back from settings
            mComicReaderView.showMenuBar=false;
            getActionBarToolbar().setVisibility(View.GONE);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // Panel-by-panel context defaults to on when the preference has never been set.
            mComicReaderView.ifContext = sharedPref.getBoolean("pref_unt_panel", true);
            // "No animation" takes precedence over "slow". DURATION_FAST is used when neither is set.
            if(sharedPref.getBoolean("pref_unt_panel_anim", false))
                mComicReaderView.DURATION = 0;
            else if (sharedPref.getBoolean("pref_unt_panel_anim_slow", false))
                mComicReaderView.DURATION = ComicReader.DURATION_SLOW;
            else
                mComicReaderView.DURATION = ComicReader.DURATION_FAST;

            // Border and paint colours are white only when the colour preference is set;
            // otherwise, including when unset, they are black.
            if(sharedPref.getBoolean("pref_unt_panel_color", false)){
                mComicReaderView.color.setColor(Color.WHITE);
                mComicReaderView.paint.setColor(Color.WHITE);
            }else{
                mComicReaderView.color.setColor(Color.BLACK);
                mComicReaderView.paint.setColor(Color.BLACK);
            }
            // The reader is refreshed after the new duration, context and colours are applied.
            mComicReaderView.refresh();
        }else if (resultCode == Activity.RESULT_OK && requestCode == 45) {
            //back from help
            mComicReaderView.showMenuBar = false;
            getActionBarToolbar().setVisibility(View.GONE);
        }
    }

    /**
     * The flag is set, an event is logged, and an error dialog is shown that gets the comic id
     * under the key "sku".
     */
    public void showDialog() {
        showDialog = true;
        registerEvent("ErrorMounting");
        // custom dialog
        DialogFragment newFragment = new ObbErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("sku", mComicId);
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "Mount Error");
    }
}
