/*
 * Static helpers that build AlertDialogs and show them at once; callers pass the listeners that
 * run on each button. Plain yes/no confirmations share confirm, so every one has the same OK and
 * Cancel buttons. The device dialog offers a two-item list instead, and the validation dialog only
 * informs.
 */
package com.ralsato.ui.settings;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralsato.R;

/** The confirmations and validation errors that the settings, contact and device screens show. */
public class ConfirmationDialog {

    public static void showDeleteAccountConfirmDialog(Context context, DialogInterface.OnClickListener onOk,
                                                      DialogInterface.OnClickListener onCancel) {
        // The message is resolved to a String here because confirm takes the title as a resource
        // id but the message as finished text.
        confirm(context, R.string.confirm_delete_account_title, context.getString(R.string.confirm_delete_account_message), onOk, onCancel);
    }

    /**
     * Titled with the app name and given a null OK listener, so tapping OK only closes the dialog.
     */
    public static void showValidationErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    /** Item 0 resets the watch and keeps it on the account; item 1 (which == 1) also removes it. */
    public static void showDeleteDeviceConfirmDialog(Context context, boolean isSenior, DialogInterface.OnClickListener onChosen,
                                                     DialogInterface.OnClickListener onCancel) {
        // A list dialog has no message and no OK button: tapping an item closes it and calls
        // onChosen with that item's index. Only the title depends on isSenior.
        new AlertDialog.Builder(context)
                .setTitle(isSenior ? R.string.confirm_delete_senior_device_title : R.string.confirm_delete_device_title)
                .setItems(new CharSequence[]{context.getString(R.string.confirm_factory_reset),
                        context.getString(R.string.confirm_remove_device)}, onChosen)
                .setNegativeButton(R.string.dialog_cancel, onCancel)
                .show();
    }

    public static void showFactoryResetConfirmDialog(Context context, boolean isKidWatch, DialogInterface.OnClickListener onOk,
                                                     DialogInterface.OnClickListener onCancel) {
        // Only the message depends on isKidWatch; the title and buttons are the same for both
        // kinds of watch.
        confirm(context, R.string.confirm_factory_reset, context.getString(isKidWatch
                ? R.string.confirm_factory_reset_kid_message : R.string.confirm_factory_reset_message), onOk, onCancel);
    }

    /**
     * title is a string resource id while message is ready text, which lets callers pick or format
     * the message first.
     */
    private static void confirm(Context context, int title, String message, DialogInterface.OnClickListener onOk,
                                DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, onOk)
                .setNegativeButton(R.string.dialog_cancel, onCancel)
                .show();
    }
}
