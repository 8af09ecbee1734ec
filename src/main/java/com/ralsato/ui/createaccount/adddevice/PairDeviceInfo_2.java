package com.ralsato.ui.createaccount.adddevice;

import androidx.fragment.app.Fragment;

/** A step of the older add-device flows; AddDeviceActivity declares it but never shows it. */
public class PairDeviceInfo_2 extends Fragment {
}
