/*
 * Drives sign-in and sign-out through the login dialog on Robolectric screens. On the home screen,
 * a menu item titled Login or Logout opens the dialog; on the comic details screen, a purchase
 * made while signed out opens it instead. The system property standin.account.id picks which
 * account signs in, and a backend started before every test answers the registration. openLogin
 * and signIn are public so other screen tests can sign in the same way. Each helper idles the main
 * looper so posted work has run before it looks up the dialog.
 */
package in.wellario.ui;

import static in.wellario.HuHuba.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.facebook.AccessToken;

import in.wellario.HuHuba.ComicDescActivity;
import in.wellario.HuHuba.DetailsTest;
import in.wellario.HuHuba.Home;
import in.wellario.HuHuba.R;
import in.wellario.HuHuba.Screens;
import in.wellario.util.PrefUtils;
import in.wellario.util.UtilityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J5: signing in from a screen's menu, and out again. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Started before each test so that every sign-in and purchase below has a backend to answer
     * it.
     */
    @Before
    public void backend() {
        Screens.startBackend();
    }

    /**
     * Rebuilds the options menu and idles the main looper, because the rebuild runs from the
     * looper; only after that does the item's title match the current sign-in state. Without the
     * idle, the item could still carry its old title.
     */
    private static MenuItem loginItem(AppCompatActivity activity) {
        activity.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().findItem(R.id.action_login);
    }

    /** Opens the login dialog from the screen's menu. */
    public static LoginDialogFragment openLogin(AppCompatActivity activity) {
        // The dialog is shown by a fragment transaction, which commits only when the looper is
        // idled, so the lookup by the login_dialog tag must come after the idle. It gives null if
        // nothing was shown under that tag.
        activity.onOptionsItemSelected(loginItem(activity));
        ShadowLooper.idleMainLooper();
        return (LoginDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login_dialog");
    }

    /** Signs the stand-in account with this id in through the screen's menu and waits for the backend. */
    public static void signIn(AppCompatActivity activity, String accountId) {
        // Must be set before the click, because the account is read when the sign-in button is
        // pressed.
        System.setProperty("standin.account.id", accountId);
        LoginDialogFragment dialog = openLogin(activity);
        dialog.getView().findViewById(R.id.authButton).performClick();
        // The click only starts sign-in, and the profile and registration answers arrive later.
        // The helper returns only once the dialog's logInComplete flag is true.
        waitFor(() -> dialog.logInComplete);
    }

    @Test
    public void signInRegistersTheUserAndTheMenuOffersLogout() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Nobody is signed in at the start, so the item offers Login.
        assertEquals("Login", loginItem(home).getTitle().toString());
        signIn(home, "5001");
        // Only the id property was set, so the email and name are the account's defaults; all
        // three are expected in the prefs.
        assertEquals("5001", PrefUtils.getUserFbId(home));
        assertEquals("reader@comics.example", PrefUtils.getUserEmail(home));
        assertEquals("Stand-in Reader", PrefUtils.getUserName(home));
        assertEquals("Logout", loginItem(home).getTitle().toString());

        // The dialog is still attached after sign-in, so its same button is clicked again, this
        // time to sign out.
        LoginDialogFragment dialog = (LoginDialogFragment) home.getSupportFragmentManager().findFragmentByTag("login_dialog");
        dialog.getView().findViewById(R.id.authButton).performClick();
        // Sign-out takes effect without any waiting, so it is checked right after the click.
        assertFalse(UtilityHelper.checkFBLoggedin(home));
        assertEquals("Login", loginItem(home).getTitle().toString());
    }

    @Test
    public void registrationAnsweringZeroSignsOutAndClearsThePrefs() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // An empty account id makes the registration answer zero, which must undo the sign-in that
        // the click starts.
        System.setProperty("standin.account.id", "");
        LoginDialogFragment dialog = openLogin(home);
        dialog.getView().findViewById(R.id.authButton).performClick();
        // The token is set at once by the click, so the user counts as signed in until the
        // backend's answer arrives.
        assertTrue(UtilityHelper.checkFBLoggedin(home));
        // Once the token is cleared, logInComplete must still be false, and the saved email and id
        // must be blank again.
        waitFor(() -> AccessToken.getCurrentAccessToken() == null);
        assertFalse(dialog.logInComplete);
        assertEquals("", PrefUtils.getUserEmail(home));
        assertEquals("", PrefUtils.getUserFbId(home));
        assertEquals("Login", loginItem(home).getTitle().toString());
    }

    @Test
    public void signingOutBeforeTheProfileAnswersShowsTheErrorAndClosesTheDialog() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        LoginDialogFragment dialog = openLogin(home);
        View button = dialog.getView().findViewById(R.id.authButton);
        button.performClick();
        // The second click signs out before the profile answer, posted to the main looper by the
        // first click, has run. When the idle runs that answer, no account is signed in, so the
        // dialog shows its error toast and closes.
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Some error", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        assertFalse(dialog.logInComplete);
    }

    /**
     * A purchase while signed out shows the dialog tagged with its class name rather than
     * login_dialog. This path must set needCallback on the dialog.
     */
    private static LoginDialogFragment purchaseSignedOut(ComicDescActivity details) {
        details.findViewById(R.id.purchase_btn).performClick();
        ShadowLooper.idleMainLooper();
        LoginDialogFragment dialog = (LoginDialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag(LoginDialogFragment.class.getName());
        assertTrue(dialog.needCallback);
        return dialog;
    }

    @Test
    public void purchaseWhileSignedOutAsksToSignInThenOrders() {
        ComicDescActivity details = DetailsTest.details("HB101");
        // Set before the click. After signing in from the dialog, the purchase goes on by itself;
        // the proof is the one download request reaching the DownloadManager.
        System.setProperty("standin.account.id", "5002");
        LoginDialogFragment dialog = purchaseSignedOut(details);
        dialog.getView().findViewById(R.id.authButton).performClick();
        DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request means the order was placed once, after which the dialog has
        // dismissed itself.
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closingTheDialogWithoutSigningInRestoresThePurchaseButton() {
        ComicDescActivity details = DetailsTest.details("HB101");
        LoginDialogFragment dialog = purchaseSignedOut(details);
        // The purchase button stays disabled while the dialog is open.
        assertFalse(details.findViewById(R.id.purchase_btn).isEnabled());
        // Closing the dialog without signing in must enable and show the button again once the
        // looper has run the dismissal.
        dialog.getView().findViewById(R.id.closeBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(details.findViewById(R.id.purchase_btn).isEnabled());
        assertEquals(View.VISIBLE, details.findViewById(R.id.purchase_btn).getVisibility());
    }
}
