/*
 * Builds a permission-explanation dialog. The explain factories put the title, reason and callback
 * into fields, and onCreateDialog turns them into an AlertDialog with OK and Cancel buttons. Only
 * the OK button reaches the callback. Cancel, or dismissing the dialog, just closes it.
 */
package com.ralsato.ui.map;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralsato.R;

/** Tells why the app needs a permission; OK goes on to the system's request. */
public class RequestPermissionDialog extends DialogFragment {

    /**
     * Called when the user taps OK, and never on Cancel or dismissal.
     */
    public interface Callback {
        void onConfirmed();
    }

    private String title;
    private String reason;
    private Callback callback;

    /**
     * Passes a null title, so the dialog falls back to the app name.
     */
    public static RequestPermissionDialog explain(String reason, Callback callback) {
        return explain(null, reason, callback);
    }

    public static RequestPermissionDialog explain(String title, String reason, Callback callback) {
        RequestPermissionDialog dialog = new RequestPermissionDialog();
        dialog.title = title;
        dialog.reason = reason;
        dialog.callback = callback;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null title is replaced by R.string.app_name, so the dialog always has a heading.
        return new AlertDialog.Builder(requireContext())
                .setTitle(title != null ? title : getString(R.string.app_name))
                .setMessage(reason)
                .setPositiveButton(R.string.dialog_ok, (d, which) -> {
                    // Null when the system re-created the dialog without it.
                    if (callback != null) {
                        callback.onConfirmed();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
    }
}
