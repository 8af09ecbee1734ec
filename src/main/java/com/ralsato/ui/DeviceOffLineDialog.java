/*
 * Builds the device-offline alert with the app's name as its title and a single OK button that
 * only closes it. The caller decides when to show it.
 */
package com.ralsato.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ralsato.R;

public class DeviceOffLineDialog {

    /** The dialog, not yet shown. */
    public static AlertDialog alert(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.device_offline_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
