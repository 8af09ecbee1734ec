/*
 * Guest-contact question step. newInstance stores the Device in the arguments under "Device", and
 * onCreateView inflates the question layout. The yes and no handlers pass the clicked view on to
 * the host.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;

/** Offers to add a guest contact for the new watch; the answer goes to AddDeviceActivity. */
public class ContactGuestInfoFragment extends BaseFragment {

    public static ContactGuestInfoFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putSerializable("Device", device);
        ContactGuestInfoFragment fragment = new ContactGuestInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_guest_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The host is cast, so this fragment works only inside AddDeviceActivity; any other host
     * throws ClassCastException.
     */
    public void onYesClicked(View view) {
        ((AddDeviceActivity) getActivity()).yesContactGuestInfo(view);
    }

    public void onNoClicked(View view) {
        ((AddDeviceActivity) getActivity()).noContactGuestInfo(view);
    }
}
