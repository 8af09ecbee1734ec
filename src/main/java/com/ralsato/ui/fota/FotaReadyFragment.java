/*
 * Firmware-update offer for one watch. onCreateView takes the Device from the arguments and writes
 * its first name and firmware label into the text. onReady asks the device service to update that
 * device's firmware and closes the activity once the request succeeds. onCancel closes it at once.
 */
package com.ralsato.ui.fota;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.ui.BaseFragment;

/** Says which firmware the watch has ready; "update" has the watch install it. */
public class FotaReadyFragment extends BaseFragment {

    private static final String ARG_DEVICE = "device";

    TextView txtFotaReadyText1;
    Toolbar toolbar;

    /**
     * Fetched from the application's service component when the fragment object is constructed.
     */
    private final DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private Device device;

    public static FotaReadyFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, device);
        FotaReadyFragment fragment = new FotaReadyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fota_ready, container, false);
        ButterKnife.bind(this, view);
        device = (Device) requireArguments().getSerializable(ARG_DEVICE);
        toolbar.setTitle(R.string.fota_update_title);
        // Label example: name "X" and version "2" give "X.2", an empty name gives just "2", and a
        // null version leaves the label empty whatever the name.
        String firmware = TextUtils.isEmpty(device.getFirmwareName()) ? "" : device.getFirmwareName() + ".";
        txtFotaReadyText1.setText(getString(R.string.fota_ready_text, device.getFirstName(),
                device.getFirmwareVersion() == null ? "" : firmware + device.getFirmwareVersion()));
        return view;
    }

    void onReady() {
        compositeDisposable.add(deviceService.updateFirmware(device.getId()).subscribe(response -> {
            // The toast says the update started, and then the activity closes.
            Toast.makeText(getContext(), R.string.fota_update_started, Toast.LENGTH_LONG).show();
            requireActivity().finish();
        }, error -> Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_LONG).show()));
    }

    void onCancel() {
        requireActivity().finish();
    }
}
