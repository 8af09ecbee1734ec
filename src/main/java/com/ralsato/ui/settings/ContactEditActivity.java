/*
 * Picks one of three ContactFragment forms from the start intent and closes itself once the
 * fragment reports a save or a delete.
 */
package com.ralsato.ui.settings;

import androidx.fragment.app.Fragment;

import com.ralsato.framework.model.contact.Contact;
import com.ralsato.framework.model.contact.PendingFriend;
import com.ralsato.ui.SingleFragmentActivity;

/**
 * Adds a contact (no extra), edits one ("theContact") or reviews a friend request ("theFriend"),
 * as ContactListActivity starts it; closes once the change is saved.
 */
public class ContactEditActivity extends SingleFragmentActivity implements ContactCallbacks {

    @Override
    protected Fragment createFragment() {
        Contact contact = getIntent().getParcelableExtra("theContact");
        PendingFriend friend = getIntent().getParcelableExtra("theFriend");
        // An edit wins when both extras are present. With neither extra, the fragment opens empty
        // for a new contact.
        if (contact != null) {
            return ContactFragment.newInstance(contact);
        }
        return friend != null ? ContactFragment.newInstance(friend) : ContactFragment.newInstance();
    }

    @Override
    public void onSaveComplete() {
        finish();
    }

    /**
     * A failed save leaves the screen open so the user can correct the form and retry; a cancel
     * likewise leaves it open.
     */
    @Override
    public void onSaveFailed() {
    }

    @Override
    public void onDeleteComplete() {
        finish();
    }

    @Override
    public void onCancel() {
    }
}
