/*
 * Builds the end-of-comic alert and ties finishing the host activity to the dialog going away. The
 * Rate button stores RATE_APP in the default preferences before opening the store. Every way of
 * closing, Rate included, ends in onDismiss, which finishes the activity.
 */
package in.wellario.HuHuba.reader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Shown at the end of a comic: it offers to rate the app. Rating sets RATE_APP, so the offer is not
 * made again, and opens the app's store page; closing the dialog either way finishes the reader.
 */
public class ComicFinishedDialogFragment extends DialogFragment {

    public static ComicFinishedDialogFragment newInstance(Context context) {
        return new ComicFinishedDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("The End")
                .setMessage("Did you enjoy this comic? Rate the app and tell us.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes in the background, so storing the flag does not block
                        // before the store page opens.
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putBoolean("RATE_APP", true).apply();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=" + getActivity().getPackageName())));
                    }
                })
                .setNegativeButton("Close", null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The fragment may already be detached when it is dismissed, leaving no activity to
        // finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
