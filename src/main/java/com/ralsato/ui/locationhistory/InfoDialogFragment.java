/*
 * Information dialog for the location history screen, built from string resources with a title, a
 * message and one OK button.
 */
package com.ralsato.ui.locationhistory;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralsato.R;

/** What the location history shows: the day's positions and where each came from. */
public class InfoDialogFragment extends DialogFragment {

    public static DialogFragment newInstance() {
        return new InfoDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener is enough, because the dialog dismisses itself when OK is pressed.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_location_history)
                .setMessage(R.string.location_history_info)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
