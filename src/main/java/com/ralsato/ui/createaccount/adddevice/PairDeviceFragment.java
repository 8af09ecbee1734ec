/*
 * Runs the Bluetooth step of adding a device. It scans for nearby devices, lists them and connects
 * to the one the user taps. It then uses the device's SMDP value, its eSIM status and two chained
 * HTTP calls through attService to choose an outcome: hand the IMEI and activation code to
 * AddDeviceActivity, route to the eSIM download step, or show a warning dialog that finishes the
 * activity. BlueToothManager.INSTANCE is a shared singleton whose scan and connection events
 * arrive in BTCallBack, and most outcomes are posted on mHandler one second later and then run on
 * the UI thread. mPairingState, through populate(), decides which of the search, failure and
 * result layouts is visible.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import bluetooth.BlueToothDeviceInfos;
import bluetooth.BlueToothManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.AttService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.CustomErrorDialogFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import timber.log.Timber;

import static bluetooth.BlueToothManager.INSTANCE;
import static com.ralsato.ui.util.XmlParseUtils.parseXML;

public class PairDeviceFragment extends BaseFragment {

    /**
     * Request codes for the two permission prompts. BLUETOOTH_SCANNER_TIMEOUT is the scan length
     * in milliseconds, checked once a second by the timeout tick built in onDiscoveryStarted.
     */
    public static final int REQ_BLUETOOTH_PERMISSIONS = 1100;
    public static final int REQ_BLUETOOTH_CONNECT_PERMISSIONS = 1200;
    public static final long BLUETOOTH_SCANNER_TIMEOUT = 15000L;
    /**
     * Permission set used below API 31 (VERSION_CODES.S); every permission check in this class
     * picks between this set and the full set by SDK level.
     */
    private static final String REQUIRED_BLUETOOTH_PERMISSIONS[] = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH
    };
    /**
     * Set used from API 31 on, where scanning and connecting need the runtime BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT permissions.
     */
    private static final String REQUIRED_BLUETOOTH_FULL_PERMISSIONS[] = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH
    };
    private static final String TAG = "PairDeviceFragment";
    /**
     * Request code for the system enable-Bluetooth intent, matched in onActivityResult.
     */
    private static final int BLUETOOTH_ACTIVATION = 8100;
    /**
     * Service sets handed to the manager in onCreate; these arrays are filled when the class
     * loads, so the manager's mUuidManager must already answer by then.
     */
    public static final UUID[] READ_SUPPORTED_SERVICES_UUIDs = new UUID[]{
            //AdvertisementServiceUUID
            BlueToothManager.INSTANCE.mUuidManager.getServiceAdvertisement(),
            //InformationServiceUUID
            BlueToothManager.INSTANCE.mUuidManager.getServiceInformation(),
            //MiscellaneousServiceUUID
            BlueToothManager.INSTANCE.mUuidManager.getServiceMiscellaneous()
    };
    public static final UUID[] WRITE_SUPPORTED_SERVICES_UUIDs = new UUID[]{
            BlueToothManager.INSTANCE.mUuidManager.getServiceMiscellaneous()
    };
    public static final UUID[] WRITE_SUPPORTED_CHARACTERISTICS_UUIDs = new UUID[]{
            BlueToothManager.INSTANCE.mUuidManager.getCharacteristicSmdp(),
            BlueToothManager.INSTANCE.mUuidManager.getCharacteristicError()
    };
    /**
     * Views bound by ButterKnife in onCreateView and unbound in onDestroyView; populate switches
     * their visibility.
     */
    @BindView(R.id.Layout_DevicesFound)
    ViewGroup layoutDevicesFound;
    @BindView(R.id.ListView_Available_Devices)
    ListView lvDevicesList;
    @BindView(R.id.Layout_SearchDevice)
    ViewGroup layoutSearchDevice;
    @BindView(R.id.Layout_SearchDeviceFailed)
    ViewGroup layoutSearchDeviceFailed;
    @BindView(R.id.Buttons_Tools)
    ViewGroup layout_ButtonsTools;
    @BindView(R.id.PairingProgress)
    ProgressBar mProgressBar;
    @BindView(R.id.refreshButton)
    Button refreshButton;
    /**
     * Set in onAttach and cleared in onDestroyView; every posted runnable checks it for null and
     * returns early, so late callbacks don't touch a detached UI.
     */
    private AppCompatActivity mActivity;
    private BTAdapter mAdapter;
    private BlueToothManager mBlueToothManager;
    /**
     * Starts as Searching, which is what lets the first onResume start a scan.
     */
    private PairingState mPairingState = PairingState.Searching;
    private Device theDevice = null;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; all
     * delayed outcomes and the scan tick run through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Wall-clock start of the current scan, compared against BLUETOOTH_SCANNER_TIMEOUT by the
     * tick.
     */
    private long mStartTimeDiscovery;
    private Runnable timeOutDiscoveryRunnable;
    private final AttService attService = RalsaToApplication.getServiceComponent().getAttService();
    /**
     * Token returned by getAuthToken and passed on to manageSubscription.
     */
    private String manageSubscriptionToken;
    /**
     * Time of the previous logo click, used by onLogoClicked to tell rapid clicks from slow ones.
     */
    private long mLastClickOnLogo;
    private int logoClickCount = 0;

    private boolean mbBtDiscoveryRunning = false;
    private Unbinder unbinder;
    /**
     * Device reported by onDeviceConnected; reset to null at the start of every connection result.
     */
    private BlueToothDeviceInfos mDeviceInfosPaired = null;
    /**
     * Success path. It reads the IMEI and activation code from the manager, clears the list and
     * passes both with mESimStatus to AddDeviceActivity.nextAfterConnection. Several branches
     * below post it with a one-second delay.
     */
    private Runnable Connectrunnable = () -> {
        if (mActivity == null) {
            Timber.tag(TAG).d("Connectrunnable - Activity is null");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();

                String strImei = mBlueToothManager.getImei(
                        INSTANCE.mUuidManager.getServiceInformation(),
                        INSTANCE.mUuidManager.getCharacteristicImei()
                );
                String activationCode = mBlueToothManager.getActivationCode();
                clearResults();
                // Detach the activation-code listener so a late code can't start a second path
                // after leaving this screen.
                mBlueToothManager.setOnActivationCodeFoundCallback(null);
                ((AddDeviceActivity) getActivity())
                        .nextAfterConnection(strImei, activationCode, mESimStatus);
            }
        });
    };
    /**
     * A separate handler for eSIM status polling, so onDestroyView can cancel it apart from
     * mHandler.
     */
    private Handler mGetEsimStatusHandler = new Handler();
    /**
     * The first poll runs at once, and each empty status costs one try and waits 2000 ms; after
     * five empty answers (about 10 s) the sixth run gives up with the connection-failed warning.
     */
    private int mGetStatusRemainingTriesCount = 5;
    /**
     * Stays null until polling returns a non-empty status; Connectrunnable forwards it as it is.
     */
    private String mESimStatus = null;
    /**
     * Shows the generic connection-failed warning; the dialog's button finishes the host activity.
     */
    private Runnable ConnectionFailedrunnable = () -> {
        if (mActivity == null) {
            Timber.tag(TAG).d("ConnectionFailedrunnable - Activity is null");
            return;
        }
        mActivity.runOnUiThread(() -> {
            hideProgress();
            displayWarningMessage(getActivity(), getString(R.string.activity_pair_bluetooth_device_connection_failed_message));
        });
    };
    /**
     * Shown when the eSIM is already active but the subscription lookup answers "2".
     */
    private Runnable ShowEsimErrorRunnable = () -> {
        if (mActivity == null) {
            Timber.tag(TAG).d("ShowEsimErrorRunnable - Activity is null");
            return;
        }
        mActivity.runOnUiThread(() -> {
            hideProgress();
            displayWarningMessage(getActivity(), getString(R.string.error_pairing_manage_subscription));
        });
    };
    /**
     * Routes to the eSIM download step with the IMEI, after fetchManageSubscription has stored the
     * server's SMDP address on the manager.
     */
    private Runnable GoToEsimDownloadRunnable = () -> {
        if (mActivity == null) {
            Timber.tag(TAG).d("GoToEsimDownloadRunnable - Activity is null");
            return;
        }
        mActivity.runOnUiThread(() -> {
            hideProgress();
            clearResults();
            String imei = mBlueToothManager.getImei(
                    INSTANCE.mUuidManager.getServiceInformation(),
                    INSTANCE.mUuidManager.getCharacteristicImei()
            );
            Timber.tag(TAG).d("GoToEsimDownloadRunnable - imei: %s", imei);
            ((AddDeviceActivity) getActivity()).SetupATTNumberSyncCompleted(imei);
        });
    };
    /**
     * Devices from the current scan, kept unique by address. BTAdapter wraps this same list, so
     * clearing it also empties the list view.
     */
    private ArrayList<BlueToothDeviceInfos> mDeviceList = new ArrayList<BlueToothDeviceInfos>();
    private BlueToothDeviceInfos mSelectedBTDevice = null;
    /**
     * Tapping a row stores the device, shows progress and starts the connection; the result comes
     * back in onDeviceConnected.
     */
    protected AdapterView.OnItemClickListener ListViewListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Timber.tag(TAG).d("onItemClick");
            view.setSelected(true);
            mSelectedBTDevice = (BlueToothDeviceInfos) mAdapter.getItem(position);
            mAdapter.notifyDataSetChanged();

            PairDeviceFragment.this.showProgress(R.string.loading_progress_message);
            mBlueToothManager.connectDevice(mSelectedBTDevice);

        }
    };
    /**
     * View changes in these callbacks are wrapped in runOnUiThread, so they run on the main thread
     * whatever thread the manager calls from.
     */
    protected BlueToothManager.CallBack BTCallBack = new BlueToothManager.CallBack() {

        @Override
        public void onDiscoveryStarted(BlueToothManager.TYPE_SCAN type) {
            // Only ALL and READ scans start the timeout tick and fill the list; other scan types
            // are ignored here.
            if ((type == BlueToothManager.TYPE_SCAN.ALL) || (type == BlueToothManager.TYPE_SCAN.READ)) {

                // The tick moves the progress bar one step and reposts itself every 1000 ms until
                // 15000 ms have passed since mStartTimeDiscovery, then stops the scan and shows
                // results or the failure layout. For example, the tick posted 15 s after the start
                // sees diffTime of at least 15000 and ends the scan.
                timeOutDiscoveryRunnable = () -> {
                    long now = System.currentTimeMillis();
                    long diffTime = now - mStartTimeDiscovery;
                    mProgressBar.setProgress(mProgressBar.getProgress() + 1);
                    if (diffTime >= BLUETOOTH_SCANNER_TIMEOUT) {
                        stopScan();
                        mProgressBar.setProgress(mProgressBar.getMax());
                        // One device or more shows the list; an empty scan shows the failure
                        // layout with the refresh button.
                        if (isResults())
                            mPairingState = PairingState.DisplayResults;
                        else
                            mPairingState = PairingState.NoDeviceFound;

                        populate(mPairingState);
                    } else {
                        mHandler.postDelayed(timeOutDiscoveryRunnable, 1000);
                    }
                };

                // The tick is only posted inside the UI block below, so with no activity no
                // timeout loop starts.
                if (mActivity == null) {
                    Timber.tag(TAG).d("onDiscoveryStarted - Activity is null");
                    return;
                }
                mActivity.runOnUiThread(() -> {
                    setDiscoveryRunning(true);
                    mPairingState = PairingState.Searching;
                    mProgressBar.setProgress(0);
                    populate(mPairingState);
                    // The start time is set just before the first post, so the first tick measures
                    // about 1000 ms.
                    mStartTimeDiscovery = System.currentTimeMillis();
                    mHandler.postDelayed(timeOutDiscoveryRunnable, 1000);
                });
            }
        }

        @Override
        public void onDiscoveryFailed(BlueToothManager.TYPE_SCAN type) {

            if (mActivity == null) {
                Timber.tag(TAG).d("onDiscoveryFailed - Activity is null");
                return;
            }
            mActivity.runOnUiThread(() -> {
                setDiscoveryRunning(false);
                mPairingState = PairingState.NoDeviceFound;
                populate(mPairingState);
            });
        }

        @Override
        public void onDiscoveryCanceled(BlueToothManager.TYPE_SCAN type) {
            // Only the running flag is reset; the screen state is left as it is.
            setDiscoveryRunning(false);

        }

        @Override
        public void onGattConnectionFailed(BlueToothManager.TYPE_SCAN type) {
            if (mActivity == null) {
                Timber.tag(TAG).d("onGattConnectionFailed - Activity is null");
                return;
            }
            mActivity.runOnUiThread(() -> {
                setDiscoveryRunning(false);
                // RetryConnectTo shows the same failure layout and refresh button as
                // NoDeviceFound.
                mPairingState = PairingState.RetryConnectTo;
                populate(mPairingState);
            });
        }

        @Override
        public void onDeviceFound(BlueToothDeviceInfos device, BlueToothManager.TYPE_SCAN type) {
            if ((type == BlueToothManager.TYPE_SCAN.ALL) || (type == BlueToothManager.TYPE_SCAN.READ)) {
                // Addresses are compared ignoring case, so "AA:BB" and "aa:bb" count as one
                // device. The list view isn't redrawn here; it appears when the tick calls
                // populate(DisplayResults), which builds a new adapter.
                if (!mDeviceList.isEmpty()) {
                    boolean found = false;
                    for (final BlueToothDeviceInfos dev : mDeviceList) {
                        if (dev.getDeviceAddress().compareToIgnoreCase(device.getDeviceAddress()) == 0) {
                            found = true;
                        }
                    }
                    if (!found) {
                        mDeviceList.add(device);
                    }

                } else
                    mDeviceList.add(device);
            }
        }

        @Override
        public void onDeviceConnected(BlueToothDeviceInfos device, boolean bConnected) {
            // Stop the scan tick so it can't switch the screen state while the connection outcome
            // is being handled.
            mHandler.removeCallbacks(timeOutDiscoveryRunnable);
            mDeviceInfosPaired = null;
            if (!bConnected) {
                mHandler.postDelayed(ConnectionFailedrunnable, 1000);
                return;
            }

            mDeviceInfosPaired = device;
            ((AddDeviceActivity) getActivity()).selectedBluetoothDevice = device.getBluetoothDevice();
            // An SMDP already set, for example by a tools button, skips the eSIM status and
            // subscription lookup and goes straight to the success path.
            if (mBlueToothManager.getSMDP() != null) {
                mHandler.postDelayed(Connectrunnable, 1000);
            } else {
                // While the status is being polled, any error the device reports ends the flow
                // with the connection-failed warning.
                mBlueToothManager.setOnWatchErrorReceivedCallback((errorMessage) -> {
                    Timber.tag(TAG).e("WatchErrorReceivedCallback: %s", errorMessage);
                    mHandler.postDelayed(ConnectionFailedrunnable, 1000);
                });
                mGetEsimStatusHandler.post(mGetEsimStatusRunnable);
            }
        }
    };
    /**
     * A non-empty status is stored in mESimStatus and starts fetchManageSubscription. An empty one
     * is retried every 2 s until the tries run out.
     */
    private Runnable mGetEsimStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mGetStatusRemainingTriesCount <= 0) {
                Timber.tag(TAG).e("No more tries to get eSim status");
                mHandler.postDelayed(ConnectionFailedrunnable, 1000);
                return;
            }
            Timber.tag(TAG).d("Getting eSim status");
            String eSimStatus = mBlueToothManager.getESimStatus();
            if (eSimStatus.isEmpty()) {
                mGetStatusRemainingTriesCount--;
                Timber.tag(TAG).d("No eSim status yet, retrying in 2 seconds");
                mGetEsimStatusHandler.postDelayed(this, 2000);
                return;
            }
            Timber.tag(TAG).d("eSim status: %s", eSimStatus);
            mESimStatus = eSimStatus;
            fetchManageSubscription(eSimStatus);
        }
    };

    /**
     * The Device is stored as Serializable under the "Device" key and read back under the same key
     * in onCreate.
     */
    public static PairDeviceFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putSerializable("Device", device);
        PairDeviceFragment fragment = new PairDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theDevice = (Device) getArguments().get("Device");


        // Points the shared manager at this fragment's service UUIDs and BTCallBack before any
        // scan can start in onCreateView or onResume.
        mBlueToothManager = INSTANCE;
        mBlueToothManager.setServices(READ_SUPPORTED_SERVICES_UUIDs, WRITE_SUPPORTED_SERVICES_UUIDs, WRITE_SUPPORTED_CHARACTERISTICS_UUIDs);
        mBlueToothManager.Initialize(BTCallBack, true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pair_device, container, false);

        unbinder = ButterKnife.bind(this, v);
        //Keep the screen on while this fragment is shown
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (!hasPermissions(((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? REQUIRED_BLUETOOTH_FULL_PERMISSIONS : REQUIRED_BLUETOOTH_PERMISSIONS))) {
            if (mPairingState == PairingState.Searching)
                startScan(BlueToothManager.TYPE_SCAN.ALL);
        }

        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity host is kept; any other host leaves mActivity null, so the
        // posted runnables return early.
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraw the layouts for the current state first, including on return from the permission
        // or enable-Bluetooth dialogs.
        populate(mPairingState);
        // With Bluetooth off, the enable dialog (or a permission request) is shown instead of
        // scanning.
        if (!mBlueToothManager.isBTEnabled()) {
            displayEnableBlueTooth();
            return;
        }

        if (hasPermissions(((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? REQUIRED_BLUETOOTH_FULL_PERMISSIONS : REQUIRED_BLUETOOTH_PERMISSIONS))) {
            // A scan restarts only in the Searching state; a results or failure screen stays until
            // the user taps refresh.
            if (mPairingState == PairingState.Searching)
                startScan(BlueToothManager.TYPE_SCAN.ALL);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scanning stops whenever the fragment is hidden, but mPairingState is kept, so a later
        // onResume in Searching starts a new scan.
        stopScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Drop pending outcomes so none runs against unbound views. Clearing mActivity makes any
        // runnable that still fires return early.
        if (mHandler != null) {
            mHandler.removeCallbacks(timeOutDiscoveryRunnable);
            mHandler.removeCallbacks(ConnectionFailedrunnable);
            mHandler.removeCallbacks(Connectrunnable);
        }
        if (mGetEsimStatusHandler != null) {
            mGetEsimStatusHandler.removeCallbacks(mGetEsimStatusRunnable);
        }
        mActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode isn't used; Bluetooth state is checked directly, and if it is still off
        // the dialog is shown again.
        if (requestCode == BLUETOOTH_ACTIVATION) {
            if (mBlueToothManager.isBTEnabled()) {
                startScan(BlueToothManager.TYPE_SCAN.ALL);
            } else {
                displayEnableBlueTooth();
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each of these tools buttons stores a fixed SMDP string on the manager. Because of that, a
     * later onDeviceConnected skips the eSIM lookup.
     */
    @OnClick(R.id.btn_att_smdp)
    public void onATTClicked(View view) {
        String smdpAddress = "1$cust-001-v4-prod-atl2.gdsb.net";
        mBlueToothManager.setSMDP(smdpAddress);
        Toast.makeText(view.getContext(), "SMDP set to AT&T (Delete SIM)", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_thales_smdp)
    public void onThalesClicked(View view) {
        String smdpAddress = "1$thales1-livelab.prod.ondemandconnectivity.com$THALES_MATCHING_ID";
        mBlueToothManager.setSMDP(smdpAddress);
        Toast.makeText(view.getContext(), "SMDP set to THALES", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_kid_662_watch_smdp)
    public void onKid662WatchClicked(View view) {
        String smdpAddress = "1$ggckoem.prod.ondemandconnectivity.com$KID_WATCH_662_MATCHING_ID";
        mBlueToothManager.setSMDP(smdpAddress);
        Toast.makeText(view.getContext(), "SMDP set to Kid Watch 662", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_kid_05A_watch_smdp)
    public void onKid05AWatchClicked(View view) {
        String smdpAddress = "1$ggckoem.prod.ondemandconnectivity.com$KID_WATCH_05A_MATCHING_ID";
        mBlueToothManager.setSMDP(smdpAddress);
        Toast.makeText(view.getContext(), "SMDP set to Kid Watch 05A", Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets to Searching, shows the search layout and starts a fresh ALL scan, which clears the
     * old results first.
     */
    @OnClick(R.id.refreshButton)
    public void onRefreshButtonClicked(View view) {
        mPairingState = PairingState.Searching;
        populate(mPairingState);
        startScan(BlueToothManager.TYPE_SCAN.ALL);
    }

    /**
     * Clicks count only while each comes within 300 ms of the one before; the tenth rapid click
     * shows the tools buttons. For example, clicks at 0, 200 and 400 ms count 1, 2 and 3, and a
     * 500 ms pause resets the count to 1.
     */
    public void onLogoClicked(View view) {
        long clickTime = System.currentTimeMillis();
        long lastClick = clickTime - mLastClickOnLogo;
        mLastClickOnLogo = clickTime;

        if (lastClick > 300) {
            logoClickCount = 0;
        }

        ++logoClickCount;
        if (logoClickCount >= 10) {
            layout_ButtonsTools.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With permissions, shows a dialog that can't be cancelled. OK launches the system enable
     * request, answered in onActivityResult, and Cancel backs out of the activity. Without
     * permissions, they are requested with REQ_BLUETOOTH_CONNECT_PERMISSIONS.
     */
    private void displayEnableBlueTooth() {
        if (hasPermissions(((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? REQUIRED_BLUETOOTH_FULL_PERMISSIONS : REQUIRED_BLUETOOTH_PERMISSIONS))) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View convertView = inflater.inflate(R.layout.dialog_enable_bluetooth, null);

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(convertView)
                    .setCancelable(false).create();
            // A transparent window background lets the inflated layout's own shape show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            Button btnValidate = alertDialog.findViewById(R.id.dialog_ok);
            btnValidate.setOnClickListener(view -> {
                alertDialog.dismiss();
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BLUETOOTH_ACTIVATION);
            });

            Button buttonCancel = alertDialog.findViewById(R.id.dialog_cancel);
            buttonCancel.setOnClickListener(view -> {
                alertDialog.dismiss();
                ((AddDeviceActivity) getActivity()).onBackPressed();
            });

        } else {
            requestPermissions(getString(R.string.permissions_bluetooth_scan_is_disabled, getString(R.string.app_name_short)), REQ_BLUETOOTH_CONNECT_PERMISSIONS,
                    ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? REQUIRED_BLUETOOTH_FULL_PERMISSIONS : REQUIRED_BLUETOOTH_PERMISSIONS));
        }
    }

    /**
     * Searching shows only the search layout and hides refresh. NoDeviceFound and RetryConnectTo
     * show the failure layout, and DisplayResults shows the list. ConnectTo, ConnectingTo and
     * Connected show none of the three layouts. Refresh is visible in every state but Searching,
     * and any progress indicator is hidden first.
     */
    private void populate(PairingState state) {
        boolean bShowSearching = false;
        boolean bSearchingFailed = false;
        boolean bShowDevices = false;
        hideProgress();
        switch (state) {

            case Searching:
                bShowSearching = true;
                break;
            case NoDeviceFound:
                bSearchingFailed = true;
                break;
            case DisplayResults: {
                bShowDevices = true;
                bSearchingFailed = false;
                lvDevicesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The new adapter wraps the same mDeviceList instance, so a later clearResults
                // empties what it displays.
                mAdapter = new BTAdapter(mDeviceList);
                lvDevicesList.setAdapter(mAdapter);
                lvDevicesList.setOnItemClickListener(ListViewListener);
                mAdapter.notifyDataSetChanged();
            }
            break;
            case ConnectTo:
            case ConnectingTo:
                break;
            case RetryConnectTo:
                bSearchingFailed = true;
                break;
            case Connected:
                break;
        }

        layoutSearchDevice.setVisibility(bShowSearching == true ? View.VISIBLE : View.GONE);
        layoutSearchDeviceFailed.setVisibility(bSearchingFailed == true ? View.VISIBLE : View.GONE);
        layoutDevicesFound.setVisibility(bShowDevices == true ? View.VISIBLE : View.GONE);
        refreshButton.setVisibility(bShowSearching == true ? View.GONE : View.VISIBLE);

    }

    /**
     * Empties the device list and the adapter, and drops the selection, before a new scan or after
     * leaving this step.
     */
    private void clearResults() {
        mDeviceList.clear();
        mSelectedBTDevice = null;
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean isResults() {
        if (mDeviceList.isEmpty())
            return false;
        return true;
    }

    public void setDiscoveryRunning(boolean bRunning) {
        mbBtDiscoveryRunning = bRunning;
    }

    private void stopScan() {
        mHandler.removeCallbacks(timeOutDiscoveryRunnable);
        // Called from onStop and from the tick; removing the tick first keeps it from reposting
        // after discovery is cancelled.
        mBlueToothManager.cancelDiscovery(getActivity());
        setDiscoveryRunning(false);
    }

    private void displayWarningMessage(FragmentActivity activity, @Nullable String messageText) {
        Timber.tag(TAG).d("displayWarningMessage");
        if (activity == null) {
            Timber.tag(TAG).d("displayWarningMessage - Activity is null");
            return;
        }
        // The dialog's OK finishes the host activity, so every warning shown here ends the
        // add-device flow.
        CustomErrorDialogFragment.newInstance(messageText, R.string.dialog_ok, activity::finish)
                                .show(activity.getSupportFragmentManager(), "WarningMessageDialog");
    }

    /**
     * With permissions, clears old results and progress before discovery; events then arrive in
     * BTCallBack. Without them, requests permissions with REQ_BLUETOOTH_PERMISSIONS and starts
     * nothing.
     */
    public void startScan(BlueToothManager.TYPE_SCAN type) {
        if (hasPermissions(((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? REQUIRED_BLUETOOTH_FULL_PERMISSIONS : REQUIRED_BLUETOOTH_PERMISSIONS))) {
            clearResults();
            mProgressBar.setProgress(0);
            mBlueToothManager.startDiscovery(getActivity(), type);
        } else {
            requestPermissions(getString(R.string.permissions_bluetooth_scan_is_disabled, getString(R.string.app_name_short)), REQ_BLUETOOTH_PERMISSIONS,
                    ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? REQUIRED_BLUETOOTH_FULL_PERMISSIONS : REQUIRED_BLUETOOTH_PERMISSIONS));
        }
    }

    /**
     * Calls getAuthToken, then calls manageSubscription with that token, the IMEI, the EID and the
     * companion terminal service. Both calls share one random transaction id. A status of exactly
     * "1" counts as an activated eSIM.
     */
    private void fetchManageSubscription(String eSimStatus) {
        boolean isEsimActivated = eSimStatus.equals("1");
        String transactionIdentifier = UUID.randomUUID().toString();
        String imei = mBlueToothManager.getImei(
                INSTANCE.mUuidManager.getServiceInformation(),
                INSTANCE.mUuidManager.getCharacteristicImei()
        );
        // The EID is read through the same getImei reader, using the EID characteristic instead of
        // the IMEI one.
        String eid = mBlueToothManager.getImei(
                INSTANCE.mUuidManager.getServiceInformation(),
                INSTANCE.mUuidManager.getCharacteristicEid()
        );

        Timber.tag(TAG).i("Watch Imei : %s", imei);
        Timber.tag(TAG).i("Sim Eid    : %s", eid);

        attService.getAuthToken(
                getString(R.string.url_authentification),
                transactionIdentifier,
                "ap2006",
                "2.0",
                "1",
                new AttService.HttpResponseListener() {
                    @Override
                    public void onSuccess(String str) {
                        // A response with no token takes the activation-code path, whatever the
                        // eSIM state.
                        Map<String, String> map = parseXML(str, "token", "validity");
                        if (!map.containsKey("token")) {
                            Timber.tag(TAG).e("Error when requesting 'getAuthToken()': token is null!");
                            getActivationCodeAndProcess();
                            return;
                        }

                        manageSubscriptionToken = map.get("token");
                        attService.manageSubscription(
                                getString(R.string.url_managesubscription),
                                transactionIdentifier,
                                "ap2006",
                                "2.0",
                                "1",
                                manageSubscriptionToken,
                                "ManageSubscription",
                                imei,
                                mBlueToothManager.getCompanionTerminalService(),
                                "0",
                                eid,
                                new AttService.HttpResponseListener() {
                                    @Override
                                    public void onSuccess(String str) {
                                        Map<String, String> map = parseXML(str,
                                                "OperationResult",
                                                "SubscriptionResult",
                                                "SubscriptionServiceContentsType",
                                                "SubscriptionServiceURL",
                                                "SubscriptionServiceUserData",
                                                "ProfileSmdpAddress"
                                        );
                                        // If SubscriptionResult is missing, the value falls back
                                        // to SetupATTNumberSyncFragment's UNKNOWN value. Unless
                                        // that equals "1" or "2", no branch below posts anything.
                                        String subscriptionResult;
                                        if (map.containsKey("SubscriptionResult")) {
                                            subscriptionResult = map.get("SubscriptionResult");
                                        } else {
                                            subscriptionResult = SetupATTNumberSyncFragment.SubscriptionResult.UNKNOWN.getValue();
                                        }

                                        // Activated with "2": an error is sent to the device and
                                        // the subscription error is shown. Activated with "1": the
                                        // flow waits for an activation code. Not activated with
                                        // "2" and an address: the SMDP is set and the flow goes to
                                        // the eSIM download step. Not activated with "1": the flow
                                        // goes straight to the success path.
                                        if (isEsimActivated) {
                                            if (TextUtils.equals(subscriptionResult, "2")) {
                                                mBlueToothManager.sendEsimNotAvailableError();
                                                mHandler.postDelayed(ShowEsimErrorRunnable, 1000);
                                            } else if (TextUtils.equals(subscriptionResult, "1")) {
                                                getActivationCodeAndProcess();
                                            }
                                        } else {
                                            if (map.containsKey("ProfileSmdpAddress")
                                                    && TextUtils.equals(subscriptionResult, "2")) {
                                                String smdpAddress = map.get("ProfileSmdpAddress");
                                                if(TextUtils.isEmpty(smdpAddress)) {
                                                    Timber.tag(TAG).e("Error when requesting 'manageSubscription()': ProfileSmdpAddress is null or empty");
                                                    getActivationCodeAndProcess();
                                                    return;
                                                }

                                                String smdpValue = "1$" + smdpAddress;
                                                if (smdpAddress.contains("https://")) {
                                                    smdpValue = "1$" + smdpAddress.replace("https://", "");
                                                }
                                                mBlueToothManager.setSMDP(smdpValue);
                                                INSTANCE.setAttAccount(true);

                                                Timber.tag(TAG).i(" SMDP = '%s'", smdpValue);
                                                mHandler.postDelayed(GoToEsimDownloadRunnable, 1000);
                                            } else if (TextUtils.equals(subscriptionResult, "1")) {
                                                mHandler.postDelayed(Connectrunnable, 1000);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String str) {
                                        Timber.tag(TAG).e("Error when requesting 'manageSubscription()': %s", str);
                                        // If either request fails, an activated eSIM waits for an
                                        // activation code; otherwise the flow goes to the success
                                        // path without one.
                                        if (isEsimActivated) {
                                            getActivationCodeAndProcess();
                                        } else {
                                            mHandler.postDelayed(Connectrunnable, 1000);
                                        }
                                    }
                                }
                        );

                    }

                    @Override
                    public void onFailed(String str) {
                        Timber.tag(TAG).e("Error when requesting 'getAuthToken()': %s", str);
                        if (isEsimActivated) {
                            getActivationCodeAndProcess();
                        } else {
                            mHandler.postDelayed(Connectrunnable, 1000);
                        }
                    }
                }
        );
    }

    /**
     * If the manager already has a code, the success path is posted. Otherwise a 600000 ms
     * (ten-minute) failure timeout is armed and a one-shot listener is registered. On arrival the
     * listener detaches itself and cancels the timeout, then posts success for a non-empty code or
     * the failure warning for an empty one.
     */
    private void getActivationCodeAndProcess() {
        String activationCode = mBlueToothManager.getActivationCode();
        Timber.tag(TAG).d("Checking activation code");
        if (activationCode.isEmpty()) {
            Timber.tag(TAG).d("No activation code yet, waiting for it...");
            mHandler.postDelayed(ConnectionFailedrunnable, 600000);
            mBlueToothManager.setOnActivationCodeFoundCallback((code) -> {
                mBlueToothManager.setOnActivationCodeFoundCallback(null);
                Timber.tag(TAG).d("Activation code found");
                mHandler.removeCallbacks(ConnectionFailedrunnable);
                if (code.isEmpty()) {
                    Timber.tag(TAG).d("eSim is activated but no activation code found, stopping connection");
                    mHandler.postDelayed(ConnectionFailedrunnable, 1000);
                    return;
                }
                mHandler.postDelayed(Connectrunnable, 1000);
            });
        } else {
            Timber.tag(TAG).d("Activation code already here");
            mHandler.postDelayed(Connectrunnable, 1000);
        }
    }

    public enum PairingState {
        Searching, NoDeviceFound, DisplayResults, ConnectTo, ConnectingTo, RetryConnectTo, Connected
    }

    /**
     * Shows each device's name from the bluetooth_item layout over the shared mDeviceList, reusing
     * convertView when the list supplies one.
     */
    private class BTAdapter extends ArrayAdapter<BlueToothDeviceInfos> {
        public BTAdapter(ArrayList<BlueToothDeviceInfos> devices) {
            // Resource id 0 is passed because getView inflates its own row layout and never uses
            // the superclass's.
            super(getActivity(), 0, devices);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.bluetooth_item, null);
            }
            BlueToothDeviceInfos item = getItem(position);
            ViewGroup backGround = convertView.findViewById(R.id.Layout_Main);

            TextView textview = convertView.findViewById(R.id.TextView_BTDevice);
            textview.setText(item.getDeviceName());

            return convertView;
        }
    }
}
