/*
 * Tracker step with no input of its own: isImeiReady always answers false and getImei always
 * returns null.
 */
package com.ralsato.ui.createaccount.adddevice;

import androidx.fragment.app.Fragment;

/** The tracker step of the older add-device flows; AddDeviceActivity declares it but never shows it. */
public class EnterImeiFragment extends Fragment {

    public boolean isImeiReady() {
        return false;
    }

    public String getImei() {
        return null;
    }
}
