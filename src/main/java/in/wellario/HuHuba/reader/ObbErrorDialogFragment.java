/*
 * Builds an alert naming the comic from the "sku" argument; tapping OK finishes the host activity.
 */
package in.wellario.HuHuba.reader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Tells the reader that the comic with the "sku" argument could not be opened; OK closes the
 * reader.
 */
public class ObbErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the message is built with an empty name instead of failing.
        String sku = getArguments() != null ? getArguments().getString("sku") : "";
        return new AlertDialog.Builder(getActivity())
                .setTitle("Cannot open comic")
                .setMessage("The comic " + sku + " could not be opened. Download it again from its page.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .create();
    }
}
