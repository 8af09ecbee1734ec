/*
 * Hosts MessageCenterFragment as its only content; ARG_DEVICE names the extra under which a Device
 * is passed.
 */
package com.ralsato.messagecenter;

import androidx.fragment.app.Fragment;

import com.ralsato.ui.SingleFragmentActivity;

/** The notification center (MessageCenterFragment). */
public class MessageCenterActivity extends SingleFragmentActivity {

    /** A Device the center was opened for (from a device's dashboard). */
    public static final String ARG_DEVICE = "com.ralsato.messagecenter.device";

    @Override
    protected Fragment createFragment() {
        // A fresh fragment on each call, with no arguments.
        return new MessageCenterFragment();
    }
}
