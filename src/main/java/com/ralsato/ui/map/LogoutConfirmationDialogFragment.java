/*
 * Shows a yes/no sign-out dialog and forwards the tap to the host activity's Callbacks.
 */
package com.ralsato.ui.map;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralsato.R;

/** Asks before signing out; the answer goes to the host activity, which implements Callbacks. */
public class LogoutConfirmationDialogFragment extends DialogFragment {

    public interface Callbacks {
        void logoutConfirmed();

        void logoutCancelled();
    }

    public static LogoutConfirmationDialogFragment confirm() {
        return new LogoutConfirmationDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host is fetched and cast when the dialog is built, so an activity that does not
        // implement Callbacks fails here with a ClassCastException. Dismissing the dialog without
        // tapping a button calls neither method.
        Callbacks host = (Callbacks) requireActivity();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.logout_confirmation_title)
                .setMessage(R.string.logout_confirmation_message)
                .setPositiveButton(R.string.navigation_logout, (dialog, which) -> host.logoutConfirmed())
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> host.logoutCancelled())
                .create();
    }
}
