/*
 * Landing activity that sets up the home layout and toolbar title, locks phones to portrait and
 * reports the home entry to the BaseActivity navigation drawer. Its login menu item opens
 * LoginDialogFragment. When the dialog reports back, the item's label switches between login and
 * logout based on the Facebook login state.
 */
package in.wellario.HuHuba;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import in.wellario.ui.BaseActivity;
import in.wellario.ui.LoginDialogFragment;
import in.wellario.util.ConfigUtils;
import in.wellario.util.UtilityHelper;

public class Home extends BaseActivity implements LoginDialogFragment.OnLoginActionCompleteListener {
	boolean icUp = false;
	private int mMode;
	MenuItem loginMenuItem;
	private Context mContext;

	/**
	 * Built in an instance initializer, so it is bound to the thread that constructs the activity.
	 */
	private Handler mHandler;
	{
		mHandler = new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mContext = this;
		final Toolbar toolbar = getActionBarToolbar();

		if (!getResources().getBoolean(R.bool.isTablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mMode = ConfigUtils.NAVDRAWER_ITEM_HOME;

		// Posted rather than set directly, so the title is applied only after onCreate and the
		// current main-thread work finish.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (toolbar != null) {
					toolbar.setTitle(R.string.app_name);
				}
			}
		});
		if (!icUp) {
			// if not moving from inside the app, disable the animations
			overridePendingTransition(0, 0);

		}
	}

	@Override
	protected int getSelfNavDrawerItem() {
		return mMode;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The login item is consumed here and returns true; every other item goes to BaseActivity.
		boolean retValue = true;
		if (item.getItemId() == R.id.action_login) {
			startLoginProcess();
		} else {

			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	}

    @Override
    public void onLoginActionComplete(boolean success) {
        // The success flag is ignored: the label is rebuilt from the current login state, and
        // nothing changes if the menu does not exist yet.
        if (loginMenuItem != null) {
            if (UtilityHelper.checkFBLoggedin(mContext))
                loginMenuItem.setTitle(R.string.logout_txt);
            else
                loginMenuItem.setTitle(R.string.login_txt);
        }
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// inflate the menu resource file. adds menu items to the actionbar if it's present
		getMenuInflater().inflate(R.menu.menu_about_us, menu); //Menu resource file name
		if (menu != null) {
			loginMenuItem = menu.findItem(R.id.action_login); //ID for the login menu button
			if (UtilityHelper.checkFBLoggedin(mContext))
				loginMenuItem.setTitle(R.string.logout_txt);
			else
				loginMenuItem.setTitle(R.string.login_txt);


		}
		return true;
	}

	void startLoginProcess() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Removing an earlier dialog with the same tag in the same transaction keeps at most one
		// login dialog showing.
		Fragment prev = getSupportFragmentManager().findFragmentByTag("login_dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		// Being on the back stack lets Back pop this transaction and close the dialog.
		ft.addToBackStack(null);

		// Create and show the dialog.
		LoginDialogFragment.newInstance().show(ft, "login_dialog");
	}

}
