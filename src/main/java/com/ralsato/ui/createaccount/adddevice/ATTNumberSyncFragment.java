/*
 * Shows a sync step for the Device passed to newInstance and hands each button press back to the
 * hosting AddDeviceActivity. When the view is built it polls the shared BlueToothManager for an
 * eSim status every two seconds, enabling Ok only when that status is "0". Skip stays disabled
 * until the manager has an activation code, either already stored or delivered later through a
 * callback. Four other buttons store a fixed SMDP string on the manager before reporting setup
 * completion. Polling is stopped in onDestroyView before the ButterKnife bindings are cleared.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import bluetooth.BlueToothManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;

import timber.log.Timber;

public class ATTNumberSyncFragment extends BaseFragment {

	private Device theDevice = null;

	private Unbinder unbinder;
	private BlueToothManager mBlueToothManager;
	/**
	 * Created without a Looper argument, so posted runnables run on the thread that constructed
	 * the fragment.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Counts down once per empty status: starting at 5, the manager is queried at most five times
	 * (at counts 5, 4, 3, 2, 1), and the sixth run only logs and stops.
	 */
	private int mRemainingTriesCount = 5;

	@BindView(R.id.button_Ok)
	Button okButton;

	@BindView(R.id.button_Skip)
	Button skipButton;

	@BindView(R.id.Buttons_Tools)
	ViewGroup layout_ButtonsTools;
	/**
	 * Time of the previous logo tap and the length of the current run of quick taps, both used by
	 * onLogoClicked.
	 */
	private long mLastClick;
	private int mNbClick;

	private Runnable mTaskRunnable = new Runnable() {
		@Override
		public void run() {
			if (mRemainingTriesCount <= 0) {
				Timber.tag("ATTNumberSyncFragment").e("No more tries to get eSim status");
				return;
			}

			Timber.tag("ATTNumberSyncFragment").d("Getting eSim status");
			String eSimStatus = mBlueToothManager.getESimStatus();
			// An empty string means no status yet; because the runnable reposts itself, queries
			// are spaced 2000 ms apart.
			if (eSimStatus.isEmpty()) {
				mRemainingTriesCount--;
				Timber.tag("ATTNumberSyncFragment")
						.d("No eSim status yet, retrying in 2 seconds");
				mHandler.postDelayed(this, 2000);
			} else {
				Timber.tag("ATTNumberSyncFragment")
						.d("eSim status: %s", eSimStatus);
				// Any non-empty status other than exactly "0" leaves Ok disabled; polling ends
				// here, so a later change in status is not picked up.
				okButton.setEnabled(eSimStatus.equals("0"));
			}
		}
	};

	public static ATTNumberSyncFragment newInstance(Device device) {
		Bundle b = new Bundle();
		// onCreate reads this same "Device" key, so fragments must be built here; with the bare
		// constructor, getArguments would be null.
		b.putSerializable("Device", device);

		ATTNumberSyncFragment f = new ATTNumberSyncFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		theDevice = (Device) args.get("Device");

		mBlueToothManager = BlueToothManager.INSTANCE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_att_number_sync, container, false);

		// Binding must come before setSkipButtonEnabled, which uses skipButton.
		unbinder = ButterKnife.bind(this, v);
		setSkipButtonEnabled(v, false);
		if (!mBlueToothManager.getActivationCode().isEmpty()) {
			setSkipButtonEnabled(v, true);
		}
		// The callback can fire after the fragment has detached, so it checks getActivity and then
		// moves the button change onto the UI thread.
		mBlueToothManager.setOnActivationCodeFoundCallback(newActivationCode -> {
			Activity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(() -> setSkipButtonEnabled(v, true));
			}
		});
		// The first status query runs on the next handler pass rather than immediately.
		mHandler.post(mTaskRunnable);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@OnClick(R.id.button_Ok)
	public void onOkClicked(View view) {
		// The cast assumes the host is AddDeviceActivity; any other host throws
		// ClassCastException, and so do the other click handlers.
		AddDeviceActivity v = (AddDeviceActivity) getActivity();
		v.OkATTNumberSync();
	}

	@OnClick(R.id.button_Skip)
	public void onSkipClicked(View view) {
		AddDeviceActivity v = (AddDeviceActivity) getActivity();
		v.SkipATTNumberSync(null);
	}

	@OnClick(R.id.button_Link_ATT)
	public void onATTClicked(View view) {
		// The SMDP value is stored on the shared manager before the activity is notified, so it is
		// already set when SetupATTNumberSyncCompleted runs.
		mBlueToothManager.setSMDP("1$cust-001-v4-prod-atl2.gdsb.net");
		AddDeviceActivity v = (AddDeviceActivity) getActivity();
		v.SetupATTNumberSyncCompleted();
	}

	@OnClick(R.id.button_Thales)
	public void onThalesClicked(View view) {
		mBlueToothManager.setSMDP("1$thales1-livelab.prod.ondemandconnectivity.com$0E16D1CC09B81316315CB24E88EB58D7FD0A34118E6F6EEB594CCC73EBE854D2");
		AddDeviceActivity v = (AddDeviceActivity) getActivity();
		v.SetupATTNumberSyncCompleted();
	}

	@OnClick(R.id.button_kid_watch_662)
	public void onKidWatch662ButtonClicked(View view) {
		mBlueToothManager.setSMDP("1$ggckoem.prod.ondemandconnectivity.com$A3E8C9E0753CF8A0E1BDC7B0C09CBAC8EE9D2761266154FC48C86DA78D93F662");
		AddDeviceActivity v = (AddDeviceActivity) getActivity();
		v.SetupATTNumberSyncCompleted();
	}

	@OnClick(R.id.button_kid_watch_05a)
	public void onKidWatch05AButtonClicked(View view) {
		mBlueToothManager.setSMDP("1$ggckoem.prod.ondemandconnectivity.com$4F36140E38EA668F260062D995DB65F21FC1A6AB784540366480D8CBAC71E05A");
		AddDeviceActivity v = (AddDeviceActivity) getActivity();
		v.SetupATTNumberSyncCompleted();
	}

	// Ten quick taps reveal the hidden tool buttons
	public void onLogoClicked(View view) {

		long clickTime = System.currentTimeMillis();
		long difTime = clickTime - mLastClick;
		mLastClick = clickTime;
		// A gap over 300 ms restarts the run: taps at 0, 200 and 400 ms count 1, 2 and 3, while a
		// following tap at 800 ms resets the count to 1.
		if (difTime > 300)
			mNbClick = 0;
		mNbClick++;
		// Only the tenth tap acts; later quick taps push the count past 10 and change nothing.
		if (mNbClick==10)
			layout_ButtonsTools.setVisibility(View.VISIBLE);
	}

	private void setSkipButtonEnabled(View v, boolean isEnabledState) {
		skipButton.setEnabled(isEnabledState);
		// Enabled shows att_blue text and disabled shows att_font_secondary.
		int skipButtonTextColor = isEnabledState ? R.color.att_blue : R.color.att_font_secondary;

		skipButton.setTextColor(ContextCompat.getColor(v.getContext(), skipButtonTextColor));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (mHandler != null) {
			// Removing the pending poll before unbind matters: unbind nulls okButton, and a late
			// run would dereference it.
			mHandler.removeCallbacks(mTaskRunnable);
		}

		if (unbinder != null)
			unbinder.unbind();
	}
}
