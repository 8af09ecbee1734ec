/*
 * Builds the power-off confirmation without showing it; the caller shows it.
 */
package com.ralsato.ui.settings;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralsato.R;

/** Asks before the watch is powered off; onConfirm runs on "power off". */
public final class PowerOffConfirmationDialog {

    private PowerOffConfirmationDialog() {
    }

    public static AlertDialog confirm(Context context, DialogInterface.OnClickListener onConfirm) {
        // Cancel has a null listener, so it only closes the dialog, and onConfirm never runs for
        // it.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.power_off_title)
                .setMessage(R.string.power_off_message)
                .setPositiveButton(R.string.power_off_confirm, onConfirm)
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
    }
}
