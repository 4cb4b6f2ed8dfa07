/*
 * Hosts the ComicReader view that draws a comic's pages and panels, in one of two modes chosen by
 * the "previewMode" extra. In preview mode the panel JSON and page list come straight from the
 * launching intent. Otherwise getComic reads "<comicId>.json" from the "<comicId>.hhb" zip in the
 * app files directory, and a failure shows the mount-error dialog instead of a reader. The options
 * menu starts the page grid, settings and help screens with request codes 42, 44 and 45, and
 * onActivityResult applies each result to the view; a jump's page and panel are saved in default
 * SharedPreferences under keys prefixed by the comic id.
 */
package in.wellario.HuHuba.reader;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import in.wellario.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Activity responsible for showing the comic reader, which reads the zip archive
 * associated with the comic. 
 */

public class ComicReaderActivity extends AppCompatActivity {

    /**
     * Request code for AllPagesActivity; onActivityResult matches it to handle a page jump.
     */
    final static int REQUEST_CODE = 42;
    private static final String TAG = LogUtils.makeLogTag(ComicReaderActivity.class);
    Context ctx;
    static String PACKAGE_NAME;
    static int VERSION;
    String comicId;
    /**
     * Static, so it outlives the activity instance; getComic sets it before readComic copies it
     * into the view.
     */
    static String mountedPath = "";                                                                 // Path to the comic archive on device storage
    ComicReader view = null;                                                                        // ComicReader view
    boolean previewMode = false;                                                                    // Whether a sample comic is being previewed
    boolean showDialog = false ;
    ComicInfoObj comicInfoObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView. FLAG_SECURE keeps the comic pages out of screenshots
        // and non-secure displays.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ctx = this;
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // If the package lookup fails, VERSION keeps its previous value, which is 0 on first use.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            VERSION = pInfo.versionCode;
        } catch (NameNotFoundException e) {
        }

        Intent intent = getIntent();
        String comicJson = intent.getStringExtra("sampleJson");
        String[] comicPages = intent.getStringArrayExtra("comicPages");
        comicId = intent.getStringExtra("comicId").trim();

        previewMode = intent.getBooleanExtra("previewMode", false);
        if (!previewMode) {
            readComic();
        } else {
            // Preview mode builds the Comic from the JSON sent in "sampleJson" rather than from an
            // archive, and hands the page list from "comicPages" to the view.
            view = new ComicReader(ctx);
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            view.currComic = getSampleComic(comicId, comicJson);
            view.previewMode = true;
            // The raw JSON string is blanked once Comic has parsed it into pages.
            view.currComic.comicDescJSON = "";
            view.currPageNum = 0;
            view.currPanelNum = 0;
            view.sampleComicPages = comicPages;

            if (getResources().getBoolean(R.bool.isTablet)) {
                view.isFullPage = true;
            }

            for (int i = 0; i < comicPages.length; i++)
                view.sampleComicPages[i] = comicPages[i];

            view.currPageNum = 0;
            view.currPanelNum = 0;
            // initialize runs after the page, panel and page list are set, so the view starts at
            // page 0, panel 0.
            view.initialize();
            view.previewMode = true;

            setContentView(view);
        }
    }

    // Read the actual comic stored in its .hhb archive
    public void readComic() {
        view = new ComicReader(ctx);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        try {
            view.currComic = getComic(comicId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // There is no comic to show; the error dialog's OK closes the reader.
            return;
        }
        // mountedPath was just set by getComic to the absolute path of the .hhb file, so getComic
        // must run first.
        view.mountedPath = mountedPath;
        view.currComic.comicDescJSON = "";
        view.currPageNum = 0;
        view.currPanelNum = 0;

        // Unlike preview mode, which checks the isTablet boolean, full-page mode here depends on
        // the screen_type string being exactly "10-inch-tablet".
        if (getString(R.string.screen_type).equals("10-inch-tablet")) {
            view.isFullPage = true;
        }

        view.previewMode = false;

        view.initialize();

        // Title and description come from the purchase database, looked up by the comic id.
        DBComicItem comicItem = PurchaseDbHelper.getSKUDBInfo(ctx, comicId);
        comicInfoObj = new ComicInfoObj(comicId, comicItem.getComicTitle(), comicItem.getComicDescription());

        // Reached only when the comic loaded; the early return above leaves the activity with no
        // reader view.
        setContentView(view);
    }

    /**
     * Called from getComic when the archive or its entry cannot be read; passes the comic id to
     * the dialog under "sku".
     */
    public void showDialog(){
        showDialog = true;
        registerEvent("ErrorMounting");


        DialogFragment obbErrorDialogFragment = new ObbErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("sku", comicId);
        obbErrorDialogFragment.setArguments(args);
        obbErrorDialogFragment.show(getFragmentManager(), "Mount Error");
    }

    public void showOrHideMenuBar(int type) {  }

    public Comic getSampleComic(String comicId, String comicJson) {

        Comic comic = new Comic(comicId, comicJson);

        return comic;
    }

    //Convert InputStream to String
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            // readLine drops line terminators, so lines are joined with nothing between them:
            // "[\n[...]\n]" becomes "[[...]]", which still parses because those newlines are only
            // JSON whitespace. On a read error, whatever was read so far is returned.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the stream it wraps, so the caller's stream
            // ends up closed.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }

    /**
     * Abstraction of the reading of the comic from its archive.
     * Given the comicId, it reads the JSON db of the comic from the .hhb file
     * in the app's files directory. This JSON db is then used to create a comic object.
     * @param comicId Id of the comic in String format
     * @return Comic object constructed from the json db
     * @throws FileNotFoundException
     */
    public Comic getComic(String comicId) throws FileNotFoundException {
        ZipResourceFile zip = null;
        InputStream in = null;
        File hhbFile = new  File(getFilesDir(), comicId + ".hhb");
        // The existence check only logs; it does not stop the open attempt below.
        if (hhbFile.exists()) {
            Log.d("ComicReaderActivity", "::getComic:EXISTS");
        } else {
            Log.d("ComicReaderActivity", "::getComic:NOT EXISTS");
        }
        // Set before opening, so the path is recorded even when opening fails and can go into the
        // thrown exception.
        mountedPath = hhbFile.getAbsolutePath();
        String fileName = comicId + ".json";
        try {
            zip = new ZipResourceFile(mountedPath);
            in = zip.getInputStream(fileName);
            // An archive without the json entry gives no stream.
            if (in == null) {
                // FileNotFoundException is an IOException, so this throw is caught by the catch
                // below, which shows the dialog and rethrows with the archive path instead of the
                // entry name.
                throw new FileNotFoundException(fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the archive or entry cannot be opened, the mount-error dialog is shown with this
            // comic's sku, and the caller gets no comic.
            showDialog();
            throw new FileNotFoundException(mountedPath);
        }

        // in is non-null here, since a null stream has already thrown above.
        String comicJson = getStringFromInputStream(in);

        Comic comic = new Comic(comicId, comicJson);

        return comic;
    }

    public void registerEvent(String event){
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.reader_menu, menu);
        // In preview mode the page-jump item is hidden, matching jumpToPage, which does nothing in
        // preview mode.
        MenuItem pageJump = menu.findItem(R.id.action_page_jump);
        if (this.previewMode) {
            pageJump.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean returnValue = true;
        if (id == R.id.action_help) {
           openHelp();
        } else if (id == R.id.action_settings) {
            openSettings();
        } else if (id == R.id.action_page_jump) {
            jumpToPage();
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void jumpToPage() {
        if (!previewMode) {
            registerEvent("jumpToPage");
            Intent i = new Intent(this, AllPagesActivity.class);
            i.putExtra("comicId", comicId);
            // The grid gets one thumbnail per parsed page; a comic whose JSON holds 12 page arrays
            // sends 12.
            i.putExtra("numPages", view.currComic.comicPages.size());
            startActivityForResult(i, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // AllPagesActivity always sets grid_page_select. The reader moves only when
            // if_grid_selected is also present: it jumps to that page at panel 0 and saves both.
            // Otherwise the page is kept, but the menu bar is still hidden and onGridSelect still
            // called.
            if (!data.hasExtra("grid_page_select")) {
            } else {
                if (data.hasExtra("if_grid_selected")) {
                    view.currPageNum = data.getIntExtra("grid_page_select", view.currPageNum);
                    view.currPanelNum = 0;
                    savePage(view.currPageNum);
                    savePanel(view.currPanelNum);
                }
                view.showMenuBar = false;
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                view.onGridSelect();
            }
        } else if (resultCode == RESULT_OK && requestCode == 44) {
            view.showMenuBar = false;
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ComicReaderActivity.this);
            // ifContext defaults to true when pref_unt_panel was never set.
            view.ifContext = sharedPref.getBoolean("pref_unt_panel", true);
            // The no-animation preference wins over slow. The duration is 0, else DURATION_SLOW
            // when slow, else DURATION_FAST.
            if (sharedPref.getBoolean("pref_unt_panel_anim", false)) {
                view.DURATION = 0;
            } else {
                if (sharedPref.getBoolean("pref_unt_panel_anim_slow", false)) {
                    view.DURATION = ComicReader.DURATION_SLOW;
                } else {
                    view.DURATION = ComicReader.DURATION_FAST;
                }
            }
            // color and paint switch together: white when pref_unt_panel_color is on, black
            // otherwise.
            if (sharedPref.getBoolean("pref_unt_panel_color", false)) {
                view.color.setColor(Color.WHITE);
                view.paint.setColor(Color.WHITE);
            } else {
                view.color.setColor(Color.BLACK);
                view.paint.setColor(Color.BLACK);
            }
            view.refresh();
        } else if (resultCode == RESULT_OK && requestCode == 45) {
            view.showMenuBar = false;
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }


    }

    /**
     * Method to save current page number
     * @param pageNum Page number to be saved
     */
    public void savePage(int pageNum) {//Store current page
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The key is the comic id plus a suffix, so comic "c7" stores under "c7_page_num"; apply
        // writes in the background without blocking.
        sp.edit().putInt(comicId + "_page_num", pageNum).apply();

    }

    /**
     * Method to save current panel number
     * @param panelNum Panel number to be saved
     */
    public void savePanel(int panelNum) {//Store current panel
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Stored separately per comic, for example "c7_panel_num", next to the page key saved by
        // savePage.
        sp.edit().putInt(comicId + "_panel_num", panelNum).apply();
    }

    private void openSettings() {
        registerEvent("settings");
        Intent settingsPage = new Intent(ComicReaderActivity.this, SettingsActivity.class);
        startActivityForResult(settingsPage, 44);
    }

    private void openHelp() {
        registerEvent("help");
        Intent helpPage = new Intent(ComicReaderActivity.this, HelpActivity.class);
        startActivityForResult(helpPage, 45);
    }

}
