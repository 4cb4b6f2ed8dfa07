/*
 * Sets up process-wide state once when the app starts: a writable database session over
 * "huhuba-comics-db", the Facebook SDK, the analytics tracker, and a pass that reconciles stored
 * downloads. Screens reach the one shared session through getDaoSession.
 */
package in.wellario.HuHuba;

import android.app.Application;

import com.facebook.FacebookSdk;

import HuHubaComicDb.DaoMaster;
import HuHubaComicDb.DaoSession;

import in.wellario.util.AnalyticsManager;
import in.wellario.util.DownloadHelper;

/**
 * The application: it opens the purchases database, starts the sign-in SDK and analytics, and
 * brings the database in line with the downloads that ran while the app was closed.
 */
public class GlobalClass extends Application {
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "huhuba-comics-db");
        // One session serves the whole process. It is assigned before the download sync below, so
        // anything that asks for it during that sync gets a non-null session.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AnalyticsManager.initializeAnalyticsTracker(this);
        DownloadHelper.getInstance(this).syncDBWithDownloads();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
