/*
 * Builds the app's airplane-mode alert. The caller must call show() on it, and the OK button
 * closes the dialog even when the listener is null.
 */
package com.ralsato.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralsato.R;

public class AirPlaneModeDialog {

    /** The dialog, not yet shown; the listener (may be null) runs on OK. */
    public static AlertDialog alert(Context context, DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.air_plane_mode_message)
                .setPositiveButton(R.string.dialog_ok, onOk)
                .create();
    }
}
