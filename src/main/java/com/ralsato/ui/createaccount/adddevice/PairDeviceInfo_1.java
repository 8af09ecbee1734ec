/*
 * Empty step whose purchase-click handler takes the clicked view and does nothing.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A step of the older add-device flows; AddDeviceActivity declares it but never shows it. */
public class PairDeviceInfo_1 extends Fragment {

    public void onPurchaseClicked(View view) {
    }
}
