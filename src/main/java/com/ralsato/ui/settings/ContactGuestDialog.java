/*
 * Builds a dialog without showing it, naming the contact by first name and email.
 */
package com.ralsato.ui.settings;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralsato.R;
import com.ralsato.framework.model.contact.Contact;

/** Tells that a guardian who already has an account now shares the chosen devices. */
public final class ContactGuestDialog {

    private ContactGuestDialog() {
    }

    public static AlertDialog newInstance(Context context, Contact contact, DialogInterface.OnClickListener onOk) {
        // Not cancelable, so back or an outside tap can't close it; OK is the only way for the
        // user to leave, and it runs onOk.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.contact_guest_title)
                .setMessage(context.getString(R.string.contact_guest_message, contact.getFirstName(), contact.getEmail()))
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok, onOk)
                .create();
    }
}
