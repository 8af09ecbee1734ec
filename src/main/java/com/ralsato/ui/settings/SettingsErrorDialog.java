/*
 * Wraps one AlertDialog built up front, so callers hold this type and can only show it.
 */
package com.ralsato.ui.settings;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralsato.R;

/** Says a device's settings can't be shown yet; onClose runs when it is closed. */
public final class SettingsErrorDialog {

    private final AlertDialog dialog;

    private SettingsErrorDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static SettingsErrorDialog newInstance(Context context, DialogInterface.OnClickListener onClose) {
        // Not cancelable, so OK is the only way the user can close the dialog, and onClose runs
        // each time they do.
        return new SettingsErrorDialog(new AlertDialog.Builder(context)
                .setMessage(R.string.toast_error_when_getting_data_settings)
                .setPositiveButton(R.string.dialog_ok, onClose)
                .setCancelable(false)
                .create());
    }

    public void show() {
        dialog.show();
    }
}
