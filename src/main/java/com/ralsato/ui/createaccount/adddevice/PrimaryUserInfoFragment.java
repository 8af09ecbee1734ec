/*
 * Shows primary-user information with Yes and No buttons, and each button forwards the choice to
 * the host AddDeviceActivity. The Device placed in the arguments by newInstance is read back into
 * theDevice in onCreate.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;

public class PrimaryUserInfoFragment extends BaseFragment {

    private Device theDevice = null;

    public static PrimaryUserInfoFragment newInstance(Device theDevice) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Device", theDevice);  // Device must be serializable
        PrimaryUserInfoFragment fragment = new PrimaryUserInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance, so
        // creating it any other way fails here.
        theDevice = (Device) getArguments().get("Device");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_primary_user_info, container, false);
        // Binding attaches the @OnClick methods below to the Yes and No buttons.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The host must be AddDeviceActivity for this cast to succeed.
     */
    @OnClick(R.id.button_Yes)
    public void onYesButtonClicked(View view) {
        ((AddDeviceActivity) getActivity()).yesPrimaryUserInfo(null);
    }

    @OnClick(R.id.button_No)
    public void onNoButtonClicked(View view) {
        ((AddDeviceActivity) getActivity()).noPrimaryUserInfo(null);
    }

}
