/*
 * Shows a screen that asks the user to open the system Wi-Fi settings, and hands control back to
 * AddDeviceActivity once Wi-Fi is found switched off. onCreateView resets two flags. onResume
 * skips the first resume after the view is created. On a later resume with Wi-Fi disabled it calls
 * nextAfterWifiChecking(null) once. The button opens the settings screen, so coming back from it
 * is what triggers the check.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;

public class WifiCheckingFragment extends BaseFragment {

    private WifiManager mWifiManager;
    private boolean mbFirstUse = true;
    private boolean mbIgnore = true;


    public static WifiCheckingFragment newInstance(final Device device) {
        final Bundle args = new Bundle();
        args.putSerializable("Device", device);

        final WifiCheckingFragment fragment = new WifiCheckingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_wifi_checking, container, false);
        ButterKnife.bind(this, view);

        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);

        // Both flags are reset on every view creation, so the resume that follows creation is
        // skipped and the hand-off can fire again once for the new view.
        mbFirstUse  = true;
        mbIgnore = false;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: the first resume sees mbFirstUse true and only clears it. The user opens
        // settings, turns Wi-Fi off and returns, so all three tests pass and the activity moves
        // on. mbIgnore then blocks any repeat on later resumes.
        if (mWifiManager.isWifiEnabled() == false &&
                mbFirstUse == false && mbIgnore == false) {
            ((AddDeviceActivity) getActivity()).nextAfterWifiChecking(null);
            mbIgnore = true;
        }

        mbFirstUse = false;
    }


    @OnClick(R.id.button_OpenWifiSettings)
    public void onGotoSettingsClicked(View v) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
