/*
 * Builds the update offer without showing it; the caller decides when to show it.
 */
package com.ralsato.ui.settings;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralsato.R;

/** Offers a firmware update that the watch has ready; onUpdate runs on "update now". */
public final class FotaUpdateNowDialog {

    private FotaUpdateNowDialog() {
    }

    public static AlertDialog create(Context context, DialogInterface.OnClickListener onUpdate) {
        // The later button has a null listener, so it only closes the dialog and nothing about the
        // update changes from here.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.fota_update_title)
                .setMessage(R.string.fota_update_message)
                .setPositiveButton(R.string.fota_update_now, onUpdate)
                .setNegativeButton(R.string.fota_update_later, null)
                .create();
    }
}
