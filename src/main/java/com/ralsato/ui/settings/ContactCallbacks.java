/*
 * Host callbacks for how a contact save or delete ended, or for cancelling it.
 */
package com.ralsato.ui.settings;

/** What ContactFragment tells the screen that hosts it. */
public interface ContactCallbacks {
    void onSaveComplete();

    void onSaveFailed();

    void onDeleteComplete();

    void onCancel();
}
