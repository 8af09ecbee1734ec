/*
 * Asks whether the user is the device's primary user and, when Continue is tapped, passes the
 * answer to the host AddDeviceActivity.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;

public class PrimaryUserCheckingFragment extends BaseFragment {

    /**
     * Null means no option chosen yet, so the Boolean has three states.
     */
    private Boolean isPrimaryUser = null;

    public static PrimaryUserCheckingFragment newInstance(Device theDevice) {
        Bundle bundle = new Bundle();
        // The Device is stored under the key "Device", which is why it must be Serializable.
        bundle.putSerializable("Device", theDevice);  // Device must be serializable
        PrimaryUserCheckingFragment fragment = new PrimaryUserCheckingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_primary_user_checking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RadioGroup radioGroup = view.findViewById(R.id.radio_group_q1);
        Button nextButton = view.findViewById(R.id.continue_button);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Only radio_q1_c1 counts as yes; any other checked option means no. The first choice
            // also enables Continue.
            isPrimaryUser = checkedId == R.id.radio_q1_c1;
            nextButton.setEnabled(true);
        });

        nextButton.setOnClickListener(v -> {

            // Ignores taps that come before any option has been chosen.
            if (isPrimaryUser == null)
                return;

            // The host must be AddDeviceActivity, otherwise the cast throws.
            if (isPrimaryUser) {
                ((AddDeviceActivity) getActivity()).yesPrimaryUser(null);
            }
            else {
                ((AddDeviceActivity) getActivity()).noPrimaryUser(null);
            }
        });
    }
}
