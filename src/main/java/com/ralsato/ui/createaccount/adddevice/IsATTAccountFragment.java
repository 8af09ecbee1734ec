/*
 * Asks the user a yes/no question while adding a device. Each button forwards to the hosting
 * AddDeviceActivity, with null as the argument. newInstance stores the Device under the key
 * "Device", the same key the other fragments here use.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;

public class IsATTAccountFragment extends BaseFragment {


    public static IsATTAccountFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putSerializable("Device", device);
        IsATTAccountFragment fragment = new IsATTAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_is_att_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The cast requires the fragment to be hosted by AddDeviceActivity; any other host throws
     * ClassCastException on click.
     */
    @OnClick(R.id.button_Yes)
    public void onYesButtonClicked(View view) {
        ((AddDeviceActivity) getActivity()).yesAttAccount(null);
    }

    @OnClick(R.id.button_No)
    public void onNoButtonClicked(View view) {
        ((AddDeviceActivity) getActivity()).noAttAccount(null);
    }
}
