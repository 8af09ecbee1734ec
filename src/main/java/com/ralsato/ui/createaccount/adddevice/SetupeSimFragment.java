/*
 * Runs the eSIM setup step of adding a device and shows its outcome on one screen. When the view
 * is created, the fragment checks the paired Bluetooth device's account and eSIM readiness. It
 * then either shows the not-ready layout or starts setup through ESimSetupManager while a looping
 * Handler task animates the progress bar. Results arrive on three paths: the Bluetooth setup
 * callback, the HTTP error callback, and the button clicks. Every path stops the animation and
 * calls populate with a PairState, and populate is the single place that switches layouts, texts
 * and button visibility. The activation code saved on success is later passed to AddDeviceActivity
 * when the user taps Finish.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import bluetooth.BlueToothDeviceInfos;
import bluetooth.BlueToothManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.createaccount.adddevice.bluetooth.ESimSetupManager;

import timber.log.Timber;

public class SetupeSimFragment extends BaseFragment {
    private final static String TAG = "SetupeSimFragment";
    @BindView(R.id.LayoutSetupeSim)
    ViewGroup layoutSetupeSim;
    @BindView(R.id.LayouteSimNotReady)
    ViewGroup layouteSimNotReady;
    @BindView(R.id.LinearLayout_SettingUp)
    ViewGroup layoutSettingUp;
    @BindView(R.id.SetupProgress)
    ProgressBar progressSetup;
    @BindView(R.id.button_Finish)
    Button buttonFinishSetup;
    @BindView(R.id.button_ContactSupport)
    Button buttonContactSupport;
    @BindView(R.id.textView_SetupTitle)
    TextView textViewSetupTitle;
    @BindView(R.id.textView_SetupInfo)
    TextView textViewSetupInfo;

    /**
     * Error has no branch in populate, so it only swaps in the setup layout and leaves texts and
     * buttons as they were.
     */
    private enum PairState {eSimNoReady, SetupRunning, SetupCompleted, SetupFailed, Error}

    /**
     * Used both to schedule the progress animation and to cancel it, so every result path must
     * remove timeOutSetupRunnable through this same handler.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set only in onSetupComplete and read by the Finish click.
     */
    private String mActivationCode;

    /**
     * These callbacks may run off the UI thread, so each one moves its populate call onto the UI
     * thread with runOnUiThread.
     */
    private final BlueToothManager.ESimSetupCallback mSetupEsimCallback = new BlueToothManager.ESimSetupCallback() {
        @Override
        public void onSetupComplete(String activationCode) {
            // The animation is stopped before the screen changes, so the progress bar does not
            // keep ticking under the success text.
            mHandler.removeCallbacks(timeOutSetupRunnable);
            mActivationCode = activationCode;
            SetupeSimFragment.this.getActivity().runOnUiThread(() -> populate(PairState.SetupCompleted));
        }

        @Override
        public void onSetupFailed() {
            mHandler.removeCallbacks(timeOutSetupRunnable);
            SetupeSimFragment.this.getActivity().runOnUiThread(() -> populate(PairState.SetupFailed));
        }
    };

    // Animates the progress bar while the eSIM setup is running
    private final Runnable timeOutSetupRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances one step per tick and wraps to zero, for example 99 becomes (99 + 1) % 100
            // = 0, so at 300 ms a tick the bar fills about every 30 seconds.
            progressSetup.setProgress((progressSetup.getProgress() + 1) % 100);
            // The task re-posts itself, so it runs until a result path removes it.
            mHandler.postDelayed(this, 300);
        }
    };

    /**
     * The device is stored in the arguments under the key "Device" so it travels with the
     * fragment's arguments.
     */
    public static SetupeSimFragment newInstance(Device device) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Device", device);
        SetupeSimFragment fragment = new SetupeSimFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_esim, container, false);
        ButterKnife.bind(this, view);
        // Keeps the display awake while setup runs; onDestroy clears the same flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final BlueToothDeviceInfos Device = BlueToothManager.INSTANCE.getDevicePaired();
        final ESimSetupManager mESimSetupManager = new ESimSetupManager(getContext(), Device);

        // The first two branches both show the not-ready screen, but only the eSIM-not-ready case
        // also reports the error through the manager.
        if (!BlueToothManager.INSTANCE.isAttAccount()) {
            populate(PairState.eSimNoReady);
        } else if (BlueToothManager.INSTANCE.isEsimNotReady()) {
            populate(PairState.eSimNoReady);
            mESimSetupManager.sendESimNotAvailableError();
        } else {

            // The progress bar ranges from 0 to 100 to match the modulo in timeOutSetupRunnable.
            progressSetup.setMax(100);
            mHandler.postDelayed(timeOutSetupRunnable, 300);

            populate(PairState.SetupRunning);
            // The result callback is registered before setupServer and sendSmdpAddress start the
            // exchange, so a completion or failure reported by the setup is delivered here.
            BlueToothManager.INSTANCE.setESimSetupCallback(mSetupEsimCallback);
            // An HTTP failure is treated like an unavailable eSIM: the animation stops, the
            // not-ready screen is shown and the error is reported to the device.
            mESimSetupManager.setHttpErrorCallback(errorMessage -> {
                Timber.tag(TAG).e("HttpResponseListener onFailed: %s", errorMessage);
                mHandler.removeCallbacks(timeOutSetupRunnable);
                getActivity().runOnUiThread(() -> {
                    populate(PairState.eSimNoReady);
                    mESimSetupManager.sendESimNotAvailableError();
                });
            });

            mESimSetupManager.setupServer();
            mESimSetupManager.sendSmdpAddress(BlueToothManager.INSTANCE.getSMDP());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the keep-screen-on flag set in onCreateView.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick(R.id.button_TryAgain)
    public void onTryAgainClicked(View view) {
    }

    /**
     * Finish is only made visible in the SetupCompleted state, which is entered after
     * mActivationCode has been stored.
     */
    @OnClick(R.id.button_Finish)
    public void onFinishSetupClicked(View view) {
            ((AddDeviceActivity)getActivity()).SetupeSimCompleted(mActivationCode);
    }

    @OnClick(R.id.button_ContactSupport)
    public void onContactSupportClicked(View view) {
        // If the call permission is missing, a request is made and this click places no call, so
        // the user has to tap again once the permission is granted.
        if (checkCallPermission())
            ((AddDeviceActivity)getActivity()).contactSupport();
    }


    private void populate(PairState state) {
        // These two layouts are mutually exclusive: not-ready shows one, and every other state
        // shows the other.
        layouteSimNotReady.setVisibility(state == PairState.eSimNoReady ? View.VISIBLE : View.GONE);
        layoutSetupeSim.setVisibility(state != PairState.eSimNoReady ? View.VISIBLE : View.GONE);

        switch (state) {
            case eSimNoReady:
                ((AddDeviceActivity)getActivity()).showToolbarIcon();
                buttonFinishSetup.setVisibility(View.GONE);
                buttonContactSupport.setVisibility(View.VISIBLE);
                break;
            case SetupRunning:
                textViewSetupTitle.setText(R.string.activity_setup_esim_title_in_progress);
                textViewSetupTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.att_blue));
                textViewSetupInfo.setText(R.string.activity_setup_esim_in_progress);
                layoutSettingUp.setVisibility(View.VISIBLE);
                buttonFinishSetup.setVisibility(View.GONE);
                buttonContactSupport.setVisibility(View.GONE);
                break;
            case SetupCompleted:
                textViewSetupTitle.setText(R.string.activity_setup_esim_title_success);
                textViewSetupTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.att_blue));
                textViewSetupInfo.setText(R.string.activity_setup_esim_success);
                layoutSettingUp.setVisibility(View.GONE);
                buttonFinishSetup.setVisibility(View.VISIBLE);
                buttonContactSupport.setVisibility(View.GONE);
                break;
            case SetupFailed:
                textViewSetupTitle.setText(R.string.activity_setup_esim_title_failed);
                textViewSetupTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.att_font_error));
                textViewSetupInfo.setText(R.string.activity_setup_esim_failed);
                layoutSettingUp.setVisibility(View.GONE);
                buttonFinishSetup.setVisibility(View.GONE);
                buttonContactSupport.setVisibility(View.VISIBLE);
                break;
            // Covers PairState.Error.
            default:
                break;
        }
    }

    /**
     * Request code 103 identifies this CALL_PHONE request when the permission result comes back.
     */
    private boolean checkCallPermission() {
        if (hasPermissions(new String[]{Manifest.permission.CALL_PHONE})) {
            return true;
        } else {
            requestPermissions(getString(R.string.status_card_call_phone_message), 103, new String[]{Manifest.permission.CALL_PHONE});
            return false;
        }
    }
}
