/*
 * Holds the add-device screen that tells the user to have their QR code ready. newInstance stores
 * the Device in the fragment arguments, and onCreate reads it back. onCreateView inflates the
 * layout and binds the views with ButterKnife. The optional message text opens the sign-up URL in
 * a browser, and the optional help control opens SupportActivity.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.support.SupportActivity;

public class HaveQrCodeReadyFragment extends BaseFragment {

    @BindView(R.id.ActivationQRTitle)
    TextView mTitle;
    @BindView(R.id.ActivationQRMessage)
    TextView mMessage;
    @BindView(R.id.need_help_2_image)
    ImageView ivQrCode;

    /**
     * Set in onCreate from the arguments, so the fragment must be built through newInstance;
     * otherwise getArguments() returns null there.
     */
    private Device theDevice;
    /**
     * Read from the application object when the fragment is constructed, so the application must
     * already be set up by then.
     */
    private AppPreferencesManager appPreferencesManager =
            RalsaToApplication.getApplication().getAppPrefsManager();

    /**
     * The same key must be used by newInstance to write the Device and by onCreate to read it.
     */
    private static final String ARG_DEVICE = "Device";

    /**
     * Construct fragment.
     *
     * @param device The device to pass in.
     */
    public static Fragment newInstance(Device device) {
        // The arguments Bundle is kept by the framework when it recreates the fragment, while
        // constructor parameters would be lost.
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, device);

        Fragment fragment = new HaveQrCodeReadyFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the value under ARG_DEVICE is a Device, as newInstance writes it.
        this.theDevice = (Device) getArguments().get(ARG_DEVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_have_qr_code_ready, container, false);
        ButterKnife.bind(this,view);

        // mMessage is bound as optional, so it is null when the inflated layout has no
        // ActivationQRMessage view.
        if (mMessage != null) {
            mMessage.setOnClickListener(v -> {
                // ACTION_VIEW on the resource URL lets the system choose an app, normally a
                // browser, to open it.
                Uri uri = Uri.parse(getString(R.string.url_sign_up));
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchBrowser);
            });
        }
        return view;
    }

    @Optional
    @OnClick(R.id.need_help)
    public void onNeedHelpClick(View view) {
        startActivity(new Intent(getActivity(), SupportActivity.class));
    }

}
